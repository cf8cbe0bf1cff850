/*
 * Renders one redeemed reward as a list card. bind writes the product name, an optional redemption
 * date and a medium image into the card layout. A tap on the card sends the item id, section type,
 * transaction id and product name back through the supplied callback. The id built at construction
 * lets the list tell cards apart.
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

internal class RedeemedActivityRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (
            String,
            MarketplaceSeeAllContentType,
            String?,
            String
    ) -> Unit,
    private val sectionType: MarketplaceSeeAllContentType,
    private val index: Int
    ) : Item {
    /**
     * Joins the content id, the section type's string form, transactionId and index with no
     * separator: "42", a type printing as REDEEMED, a null transactionId and index 0 give
     * "42REDEEMEDnull0". The index separates cards that share the other three values.
     */
    override val id: String = "${content.id}" +
            "$sectionType" +
            "${content.transactionId}" +
            "$index"
    override val layout: Int = R.layout.item_marketplace_redeemed_activity_card
    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.redeemed_activity_item_name).text = content.productName
        findViewById<ConstraintLayout>(R.id.redeemed_activity_item_card).setOnClickListener {
            onMarketplaceItemClicked(content.id, sectionType, content.transactionId, content.productName)
        }
        findViewById<TextView>(R.id.redeemed_activity_item_date_redeemed).apply {
            setVisibleElseGone(content.showRedeemedRewardDateLabel)
            // The date text is formatted only while the label is shown, so a hidden label never
            // reads redeemedRewardDateLabel.
            if (content.showRedeemedRewardDateLabel) {
                text = this@bind.resources.getString(
                    R.string.marketplace_landing_desc_digital,
                    content.redeemedRewardDateLabel
                )
            }
        }
        // When there is no medium image URL, no Glide request is started for this card.
        content.imgUrlMedium?.let { imgUrlMedium ->
            Glide.with(this)
                .load(imgUrlMedium)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.redeemed_activity_item_image))
        }
    }
}
