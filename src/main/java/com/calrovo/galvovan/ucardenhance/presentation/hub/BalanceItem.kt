package com.calrovo.galvovan.ucardenhance.presentation.hub

/**
 * Data class to hold information about a single balance entry.
 */
data class BalanceItem(
    val title: String,
    val value: String?,
    val onClick: (() -> Unit)? = null,
    private val showExpirationText: Boolean = false,
    val isExpired: Boolean = false,
    val expirationText: String? = null,
)
