/*
 * Computes a whole-number percentage of a limit, truncated toward zero: 30.percentWith(120) gives
 * 25.
 */
package com.calrovo.galvovan.rewards.shared.presentation.ext

fun Int.percentWith(limitValue: Int) = ((this.toDouble() / limitValue) * 100).toInt()
