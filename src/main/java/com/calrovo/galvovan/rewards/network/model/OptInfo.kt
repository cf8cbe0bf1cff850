/*
 * Holds whether a member is opted in now and whether they ever were.
 */
package com.calrovo.galvovan.rewards.network.model

data class OptInfo(
    val optedIn: Boolean,
    val hasEverOptedIn: Boolean
)
