package com.calrovo.galvovan.network.model

/**
 * Special representation for money in Rally.
 */
 data class Money(val iso4217: String, val value: Double)
