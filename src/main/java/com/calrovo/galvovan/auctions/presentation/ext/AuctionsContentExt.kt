/*
 * Turns auction landing data into the flat list of header and card items for the landing screen.
 * asListItems on AuctionsLandingContent walks three sections in a fixed order: special rewards,
 * all auctions and completed. For each section, addToItemList adds a header and up to three cards.
 * An empty section adds nothing. The list extension picks a lost, regular or won card type for
 * each entry, and getHeaderItem sets the header's message and icon by section type. The callbacks
 * passed in reach every header and card unchanged.
 */
package com.calrovo.galvovan.auctions.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsItem
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLandingContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsListContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLostItem
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsWonItem
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderItem

fun AuctionsLandingContent.asListItems(
    resources: Resources,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
    onAuctionItemClicked: (auctionId: String, auctionType: AuctionsType, isWinningUser: Boolean) -> Unit,
    completedAuctionsHeaderMessage: String?,
) = mutableListOf<Item<*>>().also { listItems ->
        with(auctionsListContent) {
            // The special section takes its title and message from the language content rather
            // than from string resources. Its header is the only non-completed one whose message
            // is shown.
            listItems.addToItemList(
                contents = specialRewardsContent,
                title = specialRewardsLanguageContent.header,
                message = specialRewardsLanguageContent.body,
                type = AuctionsType.SPECIAL,
                onSeeAllClicked = onSeeAllClicked,
                resources = resources,
                onAuctionItemClicked = onAuctionItemClicked
            )

            // The all-auctions section passes no message, and getHeaderItem turns its message
            // display off anyway.
            listItems.addToItemList(
                contents = availableContent,
                title = resources.getString(R.string.all_auctions),
                message = null,
                type = AuctionsType.AVAILABLE,
                onSeeAllClicked = onSeeAllClicked,
                resources = resources,
                onAuctionItemClicked = onAuctionItemClicked
            )

            // The completed message comes from the caller and may be null. The completed header
            // still shows its message area with the coins icon.
            listItems.addToItemList(
                contents = completedContent,
                title = resources.getString(R.string.completed_auctions),
                message = completedAuctionsHeaderMessage,
                type = AuctionsType.COMPLETED,
                onSeeAllClicked = onSeeAllClicked,
                resources = resources,
                onAuctionItemClicked = onAuctionItemClicked
            )
        }
    }

/**
 * Adds one section to the receiver list, always as a header followed by its cards, so the section
 * order set by the caller is kept.
 */
private fun MutableList<Item<*>>.addToItemList(
    contents: List<AuctionsContent>,
    title: String,
    message: String?,
    type: AuctionsType,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
    resources: Resources,
    onAuctionItemClicked: (auctionId: String, auctionType: AuctionsType, isWinningUser: Boolean) -> Unit
) {
    // An empty section gets no header at all, so no empty heading appears on screen.
    if (contents.isEmpty()) return
    // See-all appears only when cards are hidden. For example, 5 contents give showSeeAll true and
    // 3 cards, while exactly 3 contents give false.
    add(
        getHeaderItem(
            title = title,
            message = message,
            type = type,
            showSeeAll = contents.size > 3,
            seeAllContentDescription = resources.getString(R.string.auctions_see_all),
            onSeeAllClicked = onSeeAllClicked
        )
    )

    // Only the first three entries become cards. The divider logic below then runs on this
    // shortened list, so the third card is treated as last.
    addAll(
        contents
            .take(3)
            .asListItems(
                type = type,
                resources = resources,
                onAuctionItemClicked = onAuctionItemClicked
            )
    )
}

/**
 * Maps entries one to one and keeps their order. Every card except the last one in this list gets
 * a divider, and an empty list gives an empty result.
 */
fun List<AuctionsContent>.asListItems(
    type: AuctionsType,
    resources: Resources,
    onAuctionItemClicked: (auctionId: String, auctionType: AuctionsType, isWinningUser: Boolean) -> Unit
): List<Item<*>> = this.mapIndexed { index, content ->
    val isLastIndex = index == this.size - 1
    when {
        // Neither claimed nor won: lost card if expired, otherwise a regular auction card
        !content.claimed && !content.hasUserWonAuction -> {
            if (content.expired) {
                AuctionsLostItem(
                    content = content,
                    showDivider = !isLastIndex,
                    resources = resources
                )
            } else {
                AuctionsItem(
                    content = content,
                    type = type,
                    showDivider = !isLastIndex,
                    resources = resources,
                    onAuctionItemClicked = onAuctionItemClicked
                )
            }
        }

        else -> {
            // Any entry that is claimed or won gets the won card, even when expired is true. The
            // claimed and won checks take priority over the expired check.
            AuctionsWonItem(
                content = content,
                type = type,
                showDivider = !isLastIndex,
                resources = resources,
                onAuctionItemClicked = onAuctionItemClicked
            )
        }
    }
}

/**
 * Both branches pass showSeeAll, the see-all description and the click callback through unchanged.
 * Only the AuctionsHeader content depends on the section type.
 */
private fun getHeaderItem(
    title: String,
    message: String?,
    type: AuctionsType,
    showSeeAll: Boolean,
    seeAllContentDescription: String,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit
) =
    when (type) {
        // Completed headers always show their message inside the header content and carry the
        // coins icon. The item-level showSeeAll still follows the section's card count.
        AuctionsType.COMPLETED -> {
            RallyRewardsHeaderItem(
                content = RallyRewardsHeaderContent.AuctionsHeader(
                    title = title,
                    message = message,
                    showMessage = true,
                    showMessageIcon = true,
                    headerMessageIconType = RallyRewardsHeaderContent.HeaderMessageIconType.COINS,
                    type = type
                ),
                showSeeAll = showSeeAll,
                seeAllContentDescription = seeAllContentDescription,
                onSeeAllClicked = onSeeAllClicked
            )
        }
        else -> {
            // Inside the header content, only the special section shows its message. The item-level
            // flag is passed separately and depends on card count.
            RallyRewardsHeaderItem(
                content = RallyRewardsHeaderContent.AuctionsHeader(
                    title = title,
                    message = message,
                    showMessage = type == AuctionsType.SPECIAL,
                    type = type
                ),
                showSeeAll = showSeeAll,
                seeAllContentDescription = seeAllContentDescription,
                onSeeAllClicked = onSeeAllClicked
            )
        }
    }
