/*
 * Records one user's vote value along with its Long timestamp.
 */
package com.calrovo.galvovan.network.user.model

data class Vote(
    val timestamp: Long,
    val userId: String,
    val value: Int
)
