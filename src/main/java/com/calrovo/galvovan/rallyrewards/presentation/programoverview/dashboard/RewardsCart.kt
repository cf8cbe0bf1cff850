/*
 * Holds the cart's display state; by default both the cart and its count are hidden.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

data class RewardsCart(
    val showCart: Boolean = false,
    val showCount: Boolean = false,
    val cartItems: String = "",
    val contentDescription: String = ""
)
