package com.calrovo.galvovan.rewards.network.model

/**
 * One category of a marketplace item; only its name is read.
 */
data class Category(
    val name: String
)
