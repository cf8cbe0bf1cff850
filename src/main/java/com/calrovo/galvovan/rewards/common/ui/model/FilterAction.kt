/*
 * Outcome of a filter interaction: reset, apply or cancel it.
 */
package com.calrovo.galvovan.rewards.common.ui.model

enum class FilterAction {
  RESET, APPLY, CANCEL
}
