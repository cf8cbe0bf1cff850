/*
 * Builds the navigation action from the see-all screen to the filter screen, carrying the section
 * type as a Bundle string under "type".
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class SeeAllGiftCardsFragmentDirections private constructor() {
  companion object {
    fun toSetFiltersFragment(type: String): NavDirections = ToSetFiltersFragment(type)

    private data class ToSetFiltersFragment(
      private val type: String
    ) : NavDirections {
      // Uses the to_set_filters_fragment action id from the navigation module's R.
      override val actionId: Int = R.id.to_set_filters_fragment

      // Each read creates a new Bundle.
      override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("type", this.type)
          return result
        }
    }
  }
}
