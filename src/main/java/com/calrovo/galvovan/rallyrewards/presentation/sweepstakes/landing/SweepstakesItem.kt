/*
 * Fills one row of the active sweepstakes list from a SweepstakesContent. bind sets the name and
 * the coin label and icon, then loads the image with Glide when a URL is present. It shows a
 * days-left label taken from endDate, and every tap on the card goes to onItemClicked with the
 * content id and the constructor's SweepstakesType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Item that can bind to a [SweepstakesContent] data class, used in the recycler view of type
 * active sweepstakes for all sweepstakes.
 */
class SweepstakesItem(
    override val content: SweepstakesContent,
    private val onItemClicked: (String, SweepstakesType) -> Unit,
    private val type: SweepstakesType
) : Item {
    override val id = content.id
    override val layout = R.layout.item_sweepstakes

    override fun bind(itemLayout: ItemLayout) {
        itemLayout.findViewById<TextView>(R.id.coin_item_name).apply {
            text = content.displayName
        }
        // Every active row is clickable, whatever its status, and the listener is replaced on each
        // bind.
        itemLayout.findViewById<ConstraintLayout>(R.id.coin_item_card).setOnClickListener {
            onItemClicked.invoke(content.id, type)
        }
        itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).setVisibleElseGone(
            content.showRequiredCoins
        )
        itemLayout.findViewById<ImageView>(R.id.coin_item_icon).setVisibleElseGone(
            content.showRequiredCoins
        )
        // The requiredCoins value is passed as a string argument to the R.string.coins format.
        if (content.showRequiredCoins) {
            itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).apply {
                text =
                    itemLayout.resources.getString(R.string.coins, content.requiredCoins.toString())
            }
        }
        content.imageUrl?.let {
            Glide.with(itemLayout).load(it).fitCenter().into(itemLayout.findViewById(R.id.coin_item_image))
        }
        // When showDaysLeft is true the label is made visible. Its text is only replaced if
        // endDate is non-null, and is worked out by getDurationTillFutureDate from endDate and the
        // item's resources.
        if (content.showDaysLeft) {
            itemLayout.findViewById<TextView>(R.id.days_left).visible()
            content.endDate?.let {
                itemLayout.findViewById<TextView>(R.id.days_left).apply {
                    text = it.getDurationTillFutureDate(itemLayout.resources)
                }
            }
        } else {
            itemLayout.findViewById<TextView>(R.id.days_left).gone()
        }
    }
}
