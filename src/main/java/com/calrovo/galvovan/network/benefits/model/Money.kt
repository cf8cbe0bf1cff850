/*
 * Pairs a Double amount with a currency code string held in iso4217.
 */
package com.calrovo.galvovan.network.benefits.model

data class Money(val iso4217: String, val value: Double)
