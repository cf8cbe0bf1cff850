/*
 * Holds header content for rewards sections as a sealed hierarchy, so a when over it must handle
 * all four variants. Every variant shares a nullable title and message, a flag for showing the
 * message, and optional icon settings. Each variant also adds its own section-specific type enum.
 * The icon fields default to no icon, so callers pass only title, message, showMessage and type
 * unless they want an icon.
 */
package com.calrovo.galvovan.rewards.common.ui.model

sealed class RallyRewardsHeaderContent {

  abstract val title: String?
  abstract val message: String?
  abstract val showMessage: Boolean
  abstract val showMessageIcon: Boolean
  /**
   * COINS is the only value, so any non-null icon type means the coins icon.
   */
  abstract val headerMessageIconType: HeaderMessageIconType?

  enum class HeaderMessageIconType {
    COINS
  }

  data class DonationsHeader(
    override val title: String?,
    override val message: String?,
    override val showMessage: Boolean,
    override val showMessageIcon: Boolean = false,
    override val headerMessageIconType: HeaderMessageIconType? = null,
    val type: DonationsType,
  ) : RallyRewardsHeaderContent()

  data class AuctionsHeader(
    override val title: String?,
    override val message: String?,
    override val showMessage: Boolean,
    override val showMessageIcon: Boolean = false,
    override val headerMessageIconType: HeaderMessageIconType? = null,
    val type: AuctionsType,
  ) : RallyRewardsHeaderContent()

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
}
