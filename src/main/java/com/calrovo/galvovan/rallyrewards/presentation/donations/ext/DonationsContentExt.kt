/*
 * Turns the donations landing content into the flat list of recycler items shown on screen.
 * asListItems builds a private section and then a public section through toItems. Each non-empty
 * section is one header item followed by at most three donation rows. The header's "see all" link
 * appears only when the section has more rows than are shown. Both click callbacks are passed
 * straight through to the items.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsContent
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsItem
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsLandingContent
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsType

/**
 * The private section always comes first and takes its header and body from the special-rewards
 * language content. The public section uses a fixed string resource as its header and has no body.
 * An empty section adds nothing, so an empty private list leaves only the public section.
 */
fun DonationsLandingContent.asListItems(
    resources: Resources,
    onItemClicked: (String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
): List<Item> =
    toItems(
        donationsListContent.privateContent,
        specialRewardsLanguageContent.header,
        specialRewardsLanguageContent.body,
        DonationsType.PRIVATE,
        onItemClicked,
        onSeeAllClicked,
    ) + toItems(
        donationsListContent.publicContent,
        resources.getString(R.string.donations_available_for_coin),
        type = DonationsType.PUBLIC,
        onItemClicked = onItemClicked,
        onSeeAllClicked = onSeeAllClicked,
    )

/**
 * Builds a donations header with the donation period always marked open and no company name;
 * isPrivate is derived from the type.
 */
private fun getHeaderItem(
    header: String,
    body: String?,
    type: DonationsType,
    showSeeAll: Boolean,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
): RallyRewardsHeaderItem {
    val isPrivate = type == DonationsType.PRIVATE
    return RallyRewardsHeaderItem(
        content = RallyRewardsHeaderContent.DonationsHeader(
            header = header,
            body = body,
            isPrivate = isPrivate,
            isDonationPeriodClosed = false,
            companyName = null,
            type = type,
        ),
        showSeeAll = showSeeAll,
        onSeeAllClicked = onSeeAllClicked,
    )
}

/**
 * Returns no items at all for an empty list, so no header appears without rows under it.
 */
private fun toItems(
    donations: List<DonationsContent>,
    header: String,
    body: String? = null,
    type: DonationsType,
    onItemClicked: (String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
): List<Item> {
    return if (donations.isEmpty()) {
        listOf()
    } else {
        // The header goes in before the rows, so it sits at the top of its section.
        mutableListOf<Item>().apply {
            add(
                getHeaderItem(
                    header,
                    body,
                    type,
                    donations.size > 3,
                    onSeeAllClicked,
                )
            )
            // Only the first three donations become rows, so with five donations the section has
            // four items and "see all" is shown.
            addAll(
                donations.take(3).map { data ->
                    DonationsItem(data, onItemClicked)
                },
            )
        }
    }
}
