/*
 * Cart badge state: whether the count is shown, the entry count, and its spoken description.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

data class RewardsCart(
  val showCount: Boolean = false,
  val cartItems: Int = 0,
  val contentDescription: String = ""
)
