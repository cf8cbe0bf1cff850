/*
 * Renders one redeemed coin reward as a list card. bind fills in the product name and uses the
 * content's flags to show or hide the required-coin amount, its icon and the redemption date. It
 * loads the medium image through Glide when a URL exists. A tap on the card sends the item id,
 * content type, transaction id and product name to the supplied callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType

internal class RedeemedCoinRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (
            String,
            MarketplaceSeeAllContentType,
            String?,
            String
    ) -> Unit,
    private val contentType: MarketplaceSeeAllContentType,
    private val index: Int
    ) : Item {
    // Built from the content's string form followed by literal ".id" / ".transactionId" suffixes
    override val id: String = "$content.id" +
            "${contentType.name}" +
            "$content.transactionId" +
            "$index"
    override val layout: Int = R.layout.item_marketplace_redeemed_coin_card
    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.redeemed_coin_item_name).text = content.productName
        // The listener is attached again on every bind, so a tap always reports this item's
        // content.
        findViewById<ConstraintLayout>(R.id.redeemed_coin_item_card).setOnClickListener {
            onMarketplaceItemClicked(content.id, contentType, content.transactionId, content.productName)
        }
        // The amount text and the coin icon use the same flag, so they are always shown or hidden
        // together.
        findViewById<TextView>(R.id.redeemed_coin_item_amount_desc).apply {
            setVisibleElseGone(content.showRequiredCoins)
        }
        findViewById<ImageView>(R.id.redeemed_coin_item_icon).apply {
            setVisibleElseGone(content.showRequiredCoins)
        }
        findViewById<TextView>(R.id.redeemed_coin_item_amount_desc).apply {
            // requiredCoins is turned into a string and placed into rally_coins_required, and only
            // while the amount is visible.
            if (content.showRequiredCoins) {
                text = this@bind.resources.getString(
                    R.string.rally_coins_required,
                    content.requiredCoins.toString()
                )
            }
        }
        findViewById<TextView>(R.id.redeemed_coin_item_date_redeemed).apply {
            setVisibleElseGone(content.showRedeemedRewardDateLabel)
            // The date is formatted with gift_card_landing_desc_digital, not the string the
            // activity card uses, and the text is set only while the label is visible.
            if (content.showRedeemedRewardDateLabel) {
                text = this@bind.resources.getString(
                    R.string.gift_card_landing_desc_digital,
                    content.redeemedRewardDateLabel
                )
            }
        }
        // No image load is started when imgUrlMedium is null.
        content.imgUrlMedium?.let { imgUrlMedium ->
            Glide.with(this)
                .load(imgUrlMedium)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.redeemed_coin_item_image))
        }
    }
}
