/*
 * Holds two nullable transaction ids; the email one defaults to null.
 */
package com.calrovo.galvovan.network.model

data class AskNpsResponse(
    val transactionId: String?, val emailTransactionId: String? = null
)
