/*
 * Carries just a success flag for a device reply.
 */
package com.calrovo.galvovan.network.model

data class DeviceBooleanResponse(val success: Boolean)
