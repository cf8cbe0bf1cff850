/*
 * Binds one activity reward from a MarketplaceContent into a card: the product name, an optional
 * expiration label with its own accessibility text, a Glide-loaded image, and a click on the whole
 * card. The item holds no state of its own. Every value comes from content at bind time, so
 * binding a recycled view again overwrites each view it touches.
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

@Suppress("MagicNumber")
internal class ActivityRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked : (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType : MarketplaceSeeAllContentType
) : Item {
    override val layout: Int = R.layout.item_marketplace_activity_card
    /**
     * Appending contentType keeps ids distinct when the same content id appears in more than one
     * section type.
     */
    override val id: String = content.id + contentType

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.activity_item_name)
            .text = content.productName
        findViewById<ConstraintLayout>(R.id.activity_item_card)
            .setOnClickListener {
                // The third argument is always null for activity cards. Only the content id,
                // section type and product name are passed through.
                onMarketplaceItemClicked.invoke(content.id, contentType, null, content.productName)
            }

        findViewById<TextView>(R.id.activity_reward_expiration_label)
            .run {
                // Visibility is set on every bind, so a recycled card does not keep the previous
                // item's label state. Text and description are written even when the label is
                // gone.
                setVisibleElseGone(this, content.showActivityRewardExpirationLabel)
                text = content.activityRewardExpirationLabelText
                contentDescription = content.activityRewardExpirationContentDescription
            }

        // When imgUrlMedium is null, any previous request is cleared and the image view is emptied.
        content.imgUrlMedium?.let { imgUrl ->
            Glide.with(this)
                .load(imgUrl)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.activity_item_image))
        } ?: Glide.with(this).clear(findViewById<ImageView>(R.id.activity_item_image))
    }
}
