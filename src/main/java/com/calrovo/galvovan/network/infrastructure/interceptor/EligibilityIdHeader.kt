/*
 * Wraps a single boolean flag, false by default, as its own type.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

data class EligibilityIdHeader(val value: Boolean = false)
