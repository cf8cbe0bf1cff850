/*
 * Wraps ucard hub and learn presentation data in list item types. Benefits choose their item class
 * by subtype. The learn helpers build title, header, product, section and tip items, and several
 * of them share the UCardLearnViewItems wrapper.
 */
package com.calrovo.galvovan.ucard.presentation.ext

import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsData
import com.calrovo.galvovan.ucard.presentation.hub.Learn
import com.calrovo.galvovan.ucard.presentation.hub.ShopMethodContent
import com.calrovo.galvovan.ucard.presentation.hub.UCardBenefit
import com.calrovo.galvovan.ucard.presentation.hub.UCardBenefitGroceryDiscountsViewItem
import com.calrovo.galvovan.ucard.presentation.hub.UCardBenefitHouseCallViewItem
import com.calrovo.galvovan.ucard.presentation.hub.UCardBenefitOTCViewItem
import com.calrovo.galvovan.ucard.presentation.hub.UCardBenefitRenewRewardsViewItem
import com.calrovo.galvovan.ucard.presentation.hub.UCardLearnViewItem
import com.calrovo.galvovan.ucard.presentation.hub.UCardShopMethodViewItem
import com.calrovo.galvovan.ucard.presentation.learn.LearnViewItemContent
import com.calrovo.galvovan.ucard.presentation.learn.ProductsToBuy
import com.calrovo.galvovan.ucard.presentation.learn.UCardLearnProductViewItem
import com.calrovo.galvovan.ucard.presentation.learn.UCardLearnTipViewItem
import com.calrovo.galvovan.ucard.presentation.learn.UCardLearnViewItems

/**
 * Extensions for converting the Ucard view item data model
 * to the view item card to display, for benefit, shopping, and learn view items.
 */
fun List<UCardBenefit?>.asBenefitItemView(): List<Item<out ViewBinding>> {
    // mapNotNull drops null entries and any subtype not matched below, so [OTC, null, HouseCall]
    // yields two items.
    return this.mapNotNull {
        when (it) {
            is UCardBenefit.OTC -> UCardBenefitOTCViewItem(it)
            is UCardBenefit.RenewRewards -> UCardBenefitRenewRewardsViewItem(it)
            is UCardBenefit.HouseCall -> UCardBenefitHouseCallViewItem(it)
            is UCardBenefit.GroceryDiscounts -> UCardBenefitGroceryDiscountsViewItem(it)
            else -> null
        }
    }
}

/**
 * Produces one view item per shop method, in the same order, and an empty input gives an empty
 * list.
 */
fun List<ShopMethodContent>.asShoppingItemView(): List<UCardShopMethodViewItem> {
    return this.map {
        UCardShopMethodViewItem(it)
    }
}

/**
 * Produces one view item per learn entry, keeping the input order.
 */
fun List<Learn>.asLearnItemView(): List<UCardLearnViewItem> {
    return this.map {
        UCardLearnViewItem(it)
    }
}

/**
 * Only title is set, and the other LearnViewItemContent fields keep their defaults.
 */
fun UCardProductsData.asTitleItem(): UCardLearnViewItems = UCardLearnViewItems(
    LearnViewItemContent(title = this.title)
)

/**
 * The group's title goes into titleHeader, not title, together with its description.
 */
fun ProductsToBuy.asHeaderListItem(): UCardLearnViewItems = UCardLearnViewItems(
    LearnViewItemContent(
        titleHeader = this.title,
        description = this.description
    )
)

/**
 * Produces one product row per entry in products, in list order.
 */
fun ProductsToBuy.asProductListItems(): List<UCardLearnProductViewItem> = products.map {
    UCardLearnProductViewItem(it)
}

/**
 * Each content entry becomes its own UCardLearnViewItems, the same wrapper that the title and
 * header helpers return.
 */
fun List<LearnViewItemContent>.asLearnSectionItemView(): List<UCardLearnViewItems> {
    return this.map {
        UCardLearnViewItems(it)
    }
}

/**
 * Wraps a single content as a tip item rather than as a section item.
 */
fun LearnViewItemContent.asLearnSectionTipItemView(): UCardLearnTipViewItem {
    return UCardLearnTipViewItem(this)
}
