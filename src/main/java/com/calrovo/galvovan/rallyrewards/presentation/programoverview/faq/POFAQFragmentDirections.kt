/*
 * Builds the FAQ navigation action, callable without an instance, by delegating to the shared
 * rally rewards navigation directions.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq

import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections

class POFAQFragmentDirections {
    companion object {
        /**
         * Forwards the click info into the shared graph's action.
         */
        fun toPoFaq(info: ClickInfo): NavDirections = RallyRewardsNavigationDirections.toPoFaq(info)
    }
}
