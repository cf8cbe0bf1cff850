/*
 * Models the title, message and icon settings for list headers as a sealed hierarchy, so that
 * callers can render any subtype through the shared fields and still branch on the subtype for its
 * own type value.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType

/**
 * Class used for consistent title/description UI around lists in the RallyRewards feature
 */
sealed class RallyRewardsHeaderContent {
    /**
     * The title and message may be null; RallyRewardsHeaderItem passes them straight to its
     * TextViews.
     */
    abstract val title: String?
    abstract val message: String?
    abstract val showMessage: Boolean
    /**
     * This flag sets the icon's visibility on its own, apart from headerMessageIconType, and each
     * subtype defaults it to false.
     */
    abstract val showMessageIcon: Boolean
    abstract val headerMessageIconType: HeaderMessageIconType?

    enum class HeaderMessageIconType {
        COINS
    }

    data class MarketPlaceHeader(
        override val title: String?,
        override val message: String?,
        override val showMessage: Boolean,
        override val showMessageIcon: Boolean = false,
        override val headerMessageIconType: HeaderMessageIconType? = null,
        val type: MarketplaceSeeAllContentType,
    ) : RallyRewardsHeaderContent()

    data class SweepstakesHeader(
        override val title: String?,
        override val message: String?,
        override val showMessage: Boolean,
        override val showMessageIcon: Boolean = false,
        override val headerMessageIconType: HeaderMessageIconType? = null,
        val type: SweepstakesType,
    ) : RallyRewardsHeaderContent()

    /**
     * Here type is private, unlike in the other two subtypes, so it cannot be read from outside,
     * but as a constructor property it still counts in equals and hashCode.
     */
    data class DonationsHeader(
        override val title: String?,
        override val message: String?,
        override val showMessage: Boolean,
        override val showMessageIcon: Boolean = false,
        override val headerMessageIconType: HeaderMessageIconType? = null,
        private val type: DonationsType,
    ) : RallyRewardsHeaderContent()
}
