/*
 * Builds the flat item list for the donations landing screen. The private and public sections each
 * become a header followed by at most three donation rows, and the two lists are joined with
 * private first. An empty section adds nothing, not even its header. The see-all button shows only
 * when a section holds more than three entries, and a divider follows every shown row except the
 * last. A separate overload wraps a whole list with no truncation.
 */
package com.calrovo.galvovan.donations.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.donations.presentation.landing.DonationsContent
import com.calrovo.galvovan.donations.presentation.landing.DonationsItem
import com.calrovo.galvovan.donations.presentation.landing.DonationsLandingContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rewards.common.ui.model.DonationsType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderItem

/**
 * The private header takes its title and message from specialRewardsLanguageContent. The public
 * header uses a resource title and a null message, so its message line is hidden. Both sections
 * use the same see-all string as the button's content description.
 */
fun DonationsLandingContent.asListItems(
    resources: Resources,
    onItemClicked: (String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
): List<Item<*>> = donationsListContent.privateContent.toItems(
    specialRewardsLanguageContent.header,
    specialRewardsLanguageContent.body,
    DonationsType.PRIVATE,
    onItemClicked,
    onSeeAllClicked,
    resources.getString(com.calrovo.galvovan.donations.presentation.R.string.see_all)
) + donationsListContent.publicContent.toItems(
    donationsListContent.publicContent.let { resources.getString(com.calrovo.galvovan.donations.presentation.R.string.donations_available_for_coin) },
    null,
    DonationsType.PUBLIC,
    onItemClicked,
    onSeeAllClicked,
    resources.getString(com.calrovo.galvovan.donations.presentation.R.string.see_all)
)

fun List<DonationsContent>.asListItems(
    onItemClicked: (String, String) -> Unit,
): List<DonationsItem> {
    val donationsItems = mutableListOf<DonationsItem>()
    // Every row but the last gets a divider. For three items, indices 0 and 1 show it and index 2
    // does not. An empty receiver returns an empty list.
    forEachIndexed { index, donationsContent ->
        donationsItems += DonationsItem(
            content = donationsContent,
            onItemClicked = onItemClicked,
            showDivider = index != lastIndex
        )
    }
    return donationsItems
}

/**
 * The message line shows only when the section has one (the public header has none).
 */
private fun getHeaderItem(
    title: String?,
    message: String?,
    type: DonationsType,
    showSeeAll: Boolean,
    seeAllContentDescription: String,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
) = RallyRewardsHeaderItem(
    content = RallyRewardsHeaderContent.DonationsHeader(
        title = title,
        message = message,
        showMessage = message != null,
        type = type
    ),
    showSeeAll = showSeeAll,
    seeAllContentDescription = seeAllContentDescription,
    onSeeAllClicked = onSeeAllClicked
)

/**
 * An empty section returns no items, so a header is never rendered without rows under it. Because
 * message defaults to null, callers that omit it get a header without a message line.
 */
private fun List<DonationsContent>.toItems(
    title: String?,
    message: String? = null,
    type: DonationsType,
    onItemClicked: (String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
    seeAllContentDescription: String,
): List<Item<*>> =
    if (isEmpty()) emptyList()
    else {
        mutableListOf<Item<*>>().apply {
            // The header always comes first. See-all is enabled only above three entries: five
            // entries gives true, and exactly three gives false.
            add(
                getHeaderItem(
                    title = title,
                    message = message,
                    type = type,
                    showSeeAll = this@toItems.size > 3,
                    seeAllContentDescription = seeAllContentDescription,
                    onSeeAllClicked = onSeeAllClicked
                )
            )
            // Only the first three entries are shown. The divider is suppressed on index min(size,
            // 3) - 1. With size 2 that is index 1, and with size 7 it is index 2, the last visible
            // row.
            addAll(this@toItems.take(3).mapIndexed { index, listItem ->
                DonationsItem(
                    content = listItem,
                    onItemClicked = onItemClicked,
                    showDivider = index != minOf(this@toItems.size, 3) - 1
                )
            })
        }
    }
