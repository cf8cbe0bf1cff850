/*
 * Converts gift-card interactor data into presentation content, then into flat lists of adapter
 * items for the landing and redeemed see-all screens. Brand and redeemed-card data become
 * GiftCardContent through the toGiftCardContent and toGiftCardContents mappers. Their amounts are
 * formatted with string resource ids that the caller passes in. GiftCardListContent.asListItems
 * and asRedeemedListItems then emit, for each non-empty section, a header followed by
 * divider-separated card items. A separate mapper turns a user's address record into a shipping
 * address, with blank text for any missing field.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext

import android.content.res.Resources
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardListData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedeemedGiftCardData
import com.calrovo.galvovan.rallyrewards.interactor.model.UserAddressesData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.DigitalCardItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.GiftCardHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.PhysicalCardItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.RedeemedGiftCardItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.RedeemedGiftCardHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllContent
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllContentRedeemed
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.shared.presentation.cache.PhysicalCardShippingAddress
import com.calrovo.galvovan.rewards.shared.presentation.views.DividerItem

/**
 * Prefixes each string with a literal dollar sign, so ["25", "50"] becomes ["$25", "$50"]. The
 * JvmName annotation fixes the method name seen from the JVM.
 */
@JvmName("asDenominationsWithDollarSign")
fun List<String>.asDenominationsWithDollarSign(): List<String> = this.map { "$$it" }

/**
 * Picks a format by which bounds are present. With min "10" and max "100" it calls
 * getString(valueRange, "10", "100"). With only a min it uses the single-value format. If neither
 * bound is set, it falls back to the denominations list.
 */
fun BrandData.toRangeString(valueNoRange: Int, valueRange: Int, resources: Resources): String {
    // isNullOrEmpty treats null and "" alike, so an empty bound counts as absent.
    return if (minValue.isNullOrEmpty().not() && maxValue.isNullOrEmpty().not()) {
        resources.getString(valueRange, minValue, maxValue)
    } else if (minValue.isNullOrEmpty().not()) {
        resources.getString(valueNoRange, minValue)
    } else if (maxValue.isNullOrEmpty().not()) {
        // With only a max present, the single-value format receives the max.
        resources.getString(valueNoRange, maxValue)
    } else {
        // Reached only when both bounds are null or empty. For ["5", "10", "25"] the range is
        // built from "5" and "25", the first and last entries in list order; the list is not
        // sorted here. An empty list yields an empty string.
        when (denominations.size) {
            0 -> ""
            1 -> resources.getString(valueNoRange, denominations.first())
            else -> resources.getString(valueRange, denominations.first(), denominations.last())
        }
    }
}

/**
 * Formats the number as plain decimal text into the single-value format, so 50 becomes
 * getString(valueNoRange, "50").
 */
fun Int.toDollarString(valueNoRange: Int, resources: Resources): String =
    resources.getString(valueNoRange, this.toString())

/**
 * Emits sections in a fixed order: digital, then physical, then redeemed. A null or empty section
 * adds nothing, not even its header.
 */
fun GiftCardListContent.asListItems(
    resources: Resources,
    isUhc: Boolean,
    onSeeAllClicked: (SeeAllContentType) -> Unit,
    onGiftCardClicked: (String) -> Unit,
    onRedeemedCardClicked: (String) -> Unit,
): List<Item<*>> {
    return mutableListOf<Item<*>>().apply {
        // Computed once and reused in every header title and content description below.
        val giftCardWording = getGiftCardWording(resources, isUhc, capitalized = true, plural = true)

        // The header's second argument is true only when the section holds more than one card, so
        // a single card gets false.
        digitalGiftCardContents?.takeIf { it.isNotEmpty() }?.let {
            add(
                GiftCardHeaderItem(
                    SeeAllContent(
                        title = resources.getString(R.string.gc_landing_header_digital, giftCardWording),
                        message = "",
                        type = SeeAllContentType.DIGITAL,
                        seeAllButtonContentDescription = resources.getString(
                            R.string.see_all_gift_cards_button_content_description,
                            resources.getString(R.string.gc_landing_header_digital, giftCardWording),
                        ),
                    ),
                    digitalGiftCardContents.size > 1,
                    onSeeAllClicked,
                ),
            )
            // Digital and physical cards report clicks to onGiftCardClicked; redeemed cards use
            // onRedeemedCardClicked instead.
            addAll(it.asListItems(isUhc, onGiftCardClicked))
        }

        // This is the only landing header with a non-empty message.
        physicalGiftCardContents?.takeIf { it.isNotEmpty() }?.let {
            add(
                GiftCardHeaderItem(
                    SeeAllContent(
                        title = resources.getString(R.string.gc_landing_header_physical, giftCardWording),
                        message = resources.getString(R.string.landing_message_for_physical_section),
                        type = SeeAllContentType.PHYSICAL,
                        seeAllButtonContentDescription = resources.getString(
                            R.string.see_all_gift_cards_button_content_description,
                            resources.getString(R.string.gc_landing_header_physical, giftCardWording),
                        ),
                    ),
                    physicalGiftCardContents.size > 1,
                    onSeeAllClicked,
                ),
            )
            addAll(it.asListItems(isUhc, onGiftCardClicked))
        }

        redeemedGiftCardContents?.takeIf { it.isNotEmpty() }?.let {
            add(
                GiftCardHeaderItem(
                    SeeAllContent(
                        title = resources.getString(R.string.gc_landing_header_redeemed, giftCardWording),
                        message = "",
                        type = SeeAllContentType.REDEEMED,
                        seeAllButtonContentDescription = resources.getString(
                            R.string.see_all_gift_cards_button_content_description,
                            resources.getString(R.string.gc_landing_header_redeemed, giftCardWording),
                        ),
                    ),
                    redeemedGiftCardContents.size > 1,
                    onSeeAllClicked,
                ),
            )
            // Redeemed items route clicks to the separate redeemed callback.
            addAll(it.asListItems(isUhc, onRedeemedCardClicked))
        }
    }
}

/**
 * Splits the list into a redeemed-digital group and a redeemed-physical group, each keeping its
 * input order. Cards of any other type are dropped. These headers carry no see-all callback.
 */
fun List<GiftCardContent>.asRedeemedListItems(
    resources: Resources,
    isUhc: Boolean,
    onRedeemedCardClicked: (String) -> Unit,
): List<Item<*>> {
    return mutableListOf<Item<*>>().apply {
        val giftCardWording = getGiftCardWording(resources, isUhc, capitalized = true, plural = true)

        // Filtering runs on the receiver list through the labeled this, because a bare this here
        // is the list being built by apply.
        this@asRedeemedListItems.filter { it.type == GiftCardContentType.REDEEMED_DIGITAL }.takeIf { it.isNotEmpty() }?.let {
            add(
                RedeemedGiftCardHeaderItem(
                    SeeAllContentRedeemed(
                        title = resources.getString(R.string.gc_landing_header_digital, giftCardWording),
                        message = "",
                        type = GiftCardContentType.REDEEMED_DIGITAL,
                    ),
                ),
            )
            addAll(it.asListItems(isUhc, onRedeemedCardClicked))
        }

        this@asRedeemedListItems.filter { it.type == GiftCardContentType.REDEEMED_PHYSICAL }.takeIf { it.isNotEmpty() }?.let {
            add(
                RedeemedGiftCardHeaderItem(
                    SeeAllContentRedeemed(
                        title = resources.getString(R.string.gc_landing_header_physical, giftCardWording),
                        message = resources.getString(R.string.landing_message_for_physical_section),
                        type = GiftCardContentType.REDEEMED_PHYSICAL,
                    ),
                ),
            )
            addAll(it.asListItems(isUhc, onRedeemedCardClicked))
        }
    }
}

/**
 * Any type other than DIGITAL or PHYSICAL, including both redeemed types, becomes a
 * RedeemedGiftCardItem. That is the only item type that receives isUhc.
 */
fun GiftCardContent.asListItem(isUhc: Boolean, onGiftCardClicked: (String) -> Unit): Item<*> {
    return when (this.type) {
        GiftCardContentType.DIGITAL -> DigitalCardItem(this, onGiftCardClicked)
        GiftCardContentType.PHYSICAL -> PhysicalCardItem(this, onGiftCardClicked)
        else -> RedeemedGiftCardItem(this, isUhc, onGiftCardClicked)
    }
}

/**
 * Inserts a DividerItem between consecutive cards, never before the first or after the last. Three
 * cards give five items, and an empty list gives an empty result.
 */
fun List<GiftCardContent>.asListItems(isUhc: Boolean, onGiftCardClicked: (String) -> Unit): List<Item<*>> {
    return mutableListOf<Item<*>>().apply {
        this@asListItems.forEachIndexed { index, content ->
            if (index != 0) add(DividerItem())
            add(content.asListItem(isUhc, onGiftCardClicked))
        }
    }
}

/**
 * Brand data carries no timestamp, so it is always null here. The type comes only from isPhysical.
 */
fun BrandData.toGiftCardContent(valueNoRange: Int, valueRange: Int, resources: Resources): GiftCardContent {
    return GiftCardContent(
        id = brandId,
        timestamp = null,
        displayName = displayName,
        description = description,
        type = if (isPhysical) GiftCardContentType.PHYSICAL else GiftCardContentType.DIGITAL,
        amount = toRangeString(valueNoRange, valueRange, resources),
        url = imgUrl,
        thumbnailUrl = thumbnailUrl,
    )
}

/**
 * If giftCardInfo is null, every derived field is null and the type falls to REDEEMED_DIGITAL. The
 * amount is formatted only when it is non-null.
 */
fun RedeemedGiftCardData.toGiftCardContent(valueNoRange: Int, resources: Resources, redeemedCardIndex: Int): GiftCardContent {
    return GiftCardContent(
        id = id,
        timestamp = giftCardInfo?.timestamp,
        displayName = giftCardInfo?.displayName,
        description = giftCardInfo?.description,
        type = if (giftCardInfo?.isPhysical == true) GiftCardContentType.REDEEMED_PHYSICAL else GiftCardContentType.REDEEMED_DIGITAL,
        amount = giftCardInfo?.amount?.toDollarString(valueNoRange, resources),
        url = giftCardInfo?.url,
        thumbnailUrl = giftCardInfo?.thumbnailImg,
        redeemedCardIndex = redeemedCardIndex,
    )
}

fun List<BrandData>.toGiftCardContents(valueNoRange: Int, valueRange: Int, resources: Resources): List<GiftCardContent> {
    return map { it.toGiftCardContent(valueNoRange, valueRange, resources) }
}

fun List<RedeemedGiftCardData>.toGiftCardContents(valueNoRange: Int, resources: Resources): List<GiftCardContent> {
    // Filtering runs before mapIndexed, so redeemedCardIndex counts only the cards that are kept.
    // Inputs [a with null info, b, c] give b index 0 and c index 1.
    return filter { it.giftCardInfo != null }.mapIndexed { index, redeemedGiftCardData ->
        redeemedGiftCardData.toGiftCardContent(valueNoRange, resources, index)
    }
}

/**
 * Redeemed amounts use valueRangeRedeemed as their single-value format; valueRange applies only to
 * brand lists. A null source list stays null, and asListItems then skips that section.
 */
fun GiftCardListData.toGiftCardListContent(
    valueNoRange: Int,
    valueRange: Int,
    valueRangeRedeemed: Int,
    resources: Resources,
): GiftCardListContent {
    return GiftCardListContent(
        digitalGiftCardContents = digitalGiftCards?.toGiftCardContents(valueNoRange, valueRange, resources),
        physicalGiftCardContents = physicalGiftCards?.toGiftCardContents(valueNoRange, valueRange, resources),
        redeemedGiftCardContents = redeemedGiftCards?.toGiftCardContents(valueRangeRedeemed, resources),
    )
}

/**
 * Returns null when there is no address. Otherwise each missing field becomes "". The names come
 * from the outer record, and the street, city, state, zip and country come from the nested
 * address.
 */
fun UserAddressesData.toPhysicalCardShippingAddress(): PhysicalCardShippingAddress? {
    return address?.let {
        PhysicalCardShippingAddress(
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            streetAddress = it.streetAddress1 ?: "",
            streetAddress2 = it.streetAddress2 ?: "",
            city = it.city ?: "",
            state = it.stateCode ?: "",
            zipCode = it.zipCode ?: "",
            country = it.countryCode ?: "",
        )
    }
}
