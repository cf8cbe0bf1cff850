/*
 * Callbacks for moving a month view one month back or forward.
 */
package com.calrovo.galvovan.stride.presentation

interface SwitchMonthListener {
  fun goToPreMonth()
  fun goToNextMonth()
}
