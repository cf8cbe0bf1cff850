/*
 * Holds the amount spinner's position, the selected option text and its spoken description, where
 * position 0 marks the label row. amount() turns the option text into a number.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import java.math.BigDecimal

data class SpinnerState(
  val currentSelectedPosition: Int = 0,
  val currentSelectedDollarAmount: String = "0",
  val amountSpinnerVoiceOver: String = ""
) {
  val isFirstItemSelected: Boolean
    get() = currentSelectedPosition == 0
  fun amount(): BigDecimal =
    try {
      // e.g. "$25" parses as 25; any text that fails to parse gives zero.
      BigDecimal(currentSelectedDollarAmount.removePrefix("$"))
    } catch (e: Exception) {
      BigDecimal.ZERO
    }
}
