/*
 * Binds a coin-priced reward the user can afford: the name, image, and a click that reports the
 * content id, section type, a null third argument and the product name. It also shows a
 * required-coins text and icon pair, toggled together by showRequiredCoins. The carousel uses this
 * card when showCoinInsufficient is false.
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
internal class CoinRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked : (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType : MarketplaceSeeAllContentType
) : Item {
    override val layout: Int = R.layout.item_marketplace_coin_card
    /**
     * The id combines the content id with the section's enum name, so the same reward listed under
     * two section types still has a unique id.
     */
    override val id: String = content.id + contentType.name

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.coin_item_name)
            .text = content.productName
        findViewById<ConstraintLayout>(R.id.coin_item_card)
            .setOnClickListener {
                onMarketplaceItemClicked.invoke(content.id, contentType, null, content.productName)
            }
        // The amount text and the coin icon share one flag, so they always appear or vanish
        // together on every bind.
        with(findViewById<TextView>(R.id.coin_item_amount_desc)) {
            setVisibleElseGone(this, content.showRequiredCoins)
        }
        with(findViewById<ImageView>(R.id.coin_item_icon)) {
            setVisibleElseGone(this, content.showRequiredCoins)
        }
        // The text is formatted only when the row is shown. requiredCoins goes in as a string, so
        // 80 becomes "80" in rally_coins_required.
        if (content.showRequiredCoins) {
            findViewById<TextView>(R.id.coin_item_amount_desc).text =
                resources.getString(R.string.rally_coins_required, content.requiredCoins.toString())
        }
        // When imgUrlMedium is null, any earlier load is cleared and the image view is emptied.
        content.imgUrlMedium?.let { imgUrl ->
            Glide.with(this)
                .load(imgUrl)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.coin_item_image))
        } ?: Glide.with(this).clear(findViewById<ImageView>(R.id.coin_item_image))
    }
}
