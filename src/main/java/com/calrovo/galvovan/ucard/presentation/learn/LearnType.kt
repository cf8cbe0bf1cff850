/*
 * Maps string keys to learn sections and falls back to UNKNOWN for any key that does not match.
 */
package com.calrovo.galvovan.ucard.presentation.learn

enum class LearnType(val value: String) {
  PRODUCTS_TO_BUY("Products"),
  USE_THIS_CARD("Use"),
  HOW_TO_SHOP("How"),
  UNKNOWN("");

  companion object {
    /**
     * Scans the entries in declaration order and returns the first exact, case-sensitive match.
     */
    fun getLearnType(value: String): LearnType {
      LearnType.values().forEach { learnType ->
        if (learnType.value == value) {
          return learnType
        }
      }
      return UNKNOWN
    }
  }
}
