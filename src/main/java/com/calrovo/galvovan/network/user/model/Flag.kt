/*
 * Pairs a user id with a Long timestamp as one immutable value.
 */
package com.calrovo.galvovan.network.user.model

data class Flag(val timestamp: Long, val userId: String)
