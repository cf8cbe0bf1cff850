/*
 * Builds the flat row list for the auctions landing screen. The landing-content `asListItems`
 * feeds three sections in a fixed order (special, available, completed) into `addToItemList`. That
 * helper skips an empty section; otherwise it adds a header from `getHeaderItem` and then at most
 * three rows from the list-level `asListItems`. Each row's kind is chosen by checking claimed or
 * won first, then expired. `Resources` and both callbacks are handed through unchanged to the
 * header and row items, and no state is kept between calls.
 */
package com.calrovo.galvovan.auctions.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsItem
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLandingContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLostItem
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsWonItem
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType.AVAILABLE
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType.COMPLETED
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType.SPECIAL
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent.AuctionsHeader
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent.HeaderMessageIconType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderItem

/**
 * Converts AuctionsLandingContent -> List<Item>
 * Each non-empty auction list adds a header followed by up to three of its items.
 * @param resources - needed for string localization
 * @param onSeeAllClicked - the callback when user clicks on see all
 * @param onAuctionItemClicked - callback for auction item clicks
 * @param completedBody - body text shown beneath the completed auctions header
 * @return - list of Items
 */
fun AuctionsLandingContent.asListItems(
    resources: Resources,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
    onAuctionItemClicked: (identifier: String, type: AuctionsType, isCompleted: Boolean) -> Unit,
    completedBody: String?
): List<Item<*>> {
    // Rows are appended in call order, so special comes before available, which comes before
    // completed. If all three lists are empty, the result is an empty list.
    val itemsList = mutableListOf<Item<*>>()
    // The special section takes both its header and body text from
    // `specialRewardsLanguageContent`, while the other two sections load their header from string
    // resources.
    itemsList.addToItemList(
        list = auctionsListContent.specialRewardsContent,
        headerText = specialRewardsLanguageContent.header,
        sectionBodyText = specialRewardsLanguageContent.body,
        type = SPECIAL,
        onSeeAllClicked = onSeeAllClicked,
        resources = resources,
        onAuctionItemClicked = onAuctionItemClicked
    )
    // No body text is passed here, so the available header gets the default `sectionBodyText` of
    // null.
    itemsList.addToItemList(
        list = auctionsListContent.availableContent,
        headerText = resources.getString(R.string.all_auctions),
        type = AVAILABLE,
        onSeeAllClicked = onSeeAllClicked,
        resources = resources,
        onAuctionItemClicked = onAuctionItemClicked
    )
    itemsList.addToItemList(
        list = auctionsListContent.completedContent,
        headerText = resources.getString(R.string.completed_auctions),
        sectionBodyText = completedBody,
        type = COMPLETED,
        onSeeAllClicked = onSeeAllClicked,
        resources = resources,
        onAuctionItemClicked = onAuctionItemClicked
    )
    // Returns a new list holding the accumulated header and row items.
    return mutableListOf<Item<*>>().apply {
        addAll(itemsList)
    }
}

/**
 * Appends one section: its header, then up to three of its rows, keeping the order of `list`.
 */
private fun MutableList<Item<*>>.addToItemList(
    list: List<AuctionsContent>,
    headerText: String,
    sectionBodyText: String? = null,
    type: AuctionsType,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
    resources: Resources,
    onAuctionItemClicked: (identifier: String, Type: AuctionsType, isCompleted: Boolean) -> Unit
) {
    // With an empty list, neither a header nor rows are added, so the section is left out
    // entirely.
    if (list.isEmpty()) return

    // "See all" is shown only when there are items beyond the three displayed: 4 items gives true,
    // 3 gives false. The same flag also sets the header's bottom border.
    val showSeeAll = list.size > 3
    add(
        getHeaderItem(
            headerText = headerText,
            sectionBodyText = sectionBodyText,
            type = type,
            showSeeAll = showSeeAll,
            seeAllText = resources.getString(R.string.auctions_see_all),
            onSeeAllClicked = onSeeAllClicked
        )
    )
    // Only the first three items are converted, and borders are computed against that shortened
    // list, so of three shown rows only the third lacks a bottom border.
    addAll(list.take(3).asListItems(type, resources, onAuctionItemClicked))
}

/**
 * Converts AuctionsContent -> Items
 * @param type: auction type passed to each item
 * @param resources: Needed for string localization
 * @param onAuctionItemClicked: Callback invoked when an item is clicked
 * @return- won, lost or regular auction items; all but the last have a bottom border
 */
fun List<AuctionsContent>.asListItems(
    type: AuctionsType,
    resources: Resources,
    onAuctionItemClicked: (identifier: String, Type: AuctionsType, isCompleted: Boolean) -> Unit
): List<Item<*>> = mutableListOf<Item<*>>().apply {
    // The bottom border is set for every index except size - 1. With three items, indices 0 and 1
    // get a border and index 2 does not.
    forEachIndexed { index, data ->
        add(
            when {
                // This check runs before the expired check, so an item that is claimed or won and
                // also expired still shows as a won item.
                data.claimed || data.hasUserWonAuction -> {
                    AuctionsWonItem(
                        data = data,
                        type = type,
                        hasBottomBorder = index != this@asListItems.size - 1,
                        resources = resources,
                        onAuctionItemClicked = onAuctionItemClicked
                    )
                }
                // An expired item that is neither claimed nor won becomes a lost item. It receives
                // no type and no click callback, so it cannot report clicks.
                data.expired -> {
                    AuctionsLostItem(
                        data = data,
                        hasBottomBorder = index != this@asListItems.size - 1,
                        resources = resources
                    )
                }
                else -> {
                    // Every remaining item becomes a regular auction row that carries the section
                    // type and the click callback.
                    AuctionsItem(
                        data = data,
                        type = type,
                        hasBottomBorder = index != this@asListItems.size - 1,
                        resources = resources,
                        onAuctionItemClicked = onAuctionItemClicked
                    )
                }
            }
        )
    }
}

/**
 * Builds the section header. `showSeeAll` sets the bottom border, while the see-all label and
 * callback are passed in every case.
 */
private fun getHeaderItem(
    headerText: String,
    sectionBodyText: String? = null,
    type: AuctionsType,
    showSeeAll: Boolean,
    seeAllText: String,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit
) = when (type) {
    // The completed header always shows the arrow and the info icon, using the COINS icon type.
    COMPLETED -> {
        RallyRewardsHeaderItem(
            data = AuctionsHeader(
                headerText = headerText,
                sectionBodyText = sectionBodyText,
                showArrow = true,
                showInfoIcon = true,
                infoIcon = HeaderMessageIconType.COINS,
                type = type
            ),
            hasBottomBorder = showSeeAll,
            seeAllLabel = seeAllText,
            onSeeAllClicked = onSeeAllClicked
        )
    }
    else -> {
        // For other sections, the arrow is shown only when the type is SPECIAL, so the available
        // header has none. The info icon settings are left at the `AuctionsHeader` defaults.
        RallyRewardsHeaderItem(
            data = AuctionsHeader(
                headerText = headerText,
                sectionBodyText = sectionBodyText,
                showArrow = type == SPECIAL,
                type = type
            ),
            hasBottomBorder = showSeeAll,
            seeAllLabel = seeAllText,
            onSeeAllClicked = onSeeAllClicked
        )
    }
}
