/*
 * Fills one row of the finished, lost sweepstakes list from a SweepstakesContent by writing its
 * fields into the views of item_sweepstakes_completed_lost. bind looks each view up by id on the
 * given ItemLayout and sets its text, visibility or image. Unlike the won and active rows, this
 * row sets no click listener, so it stays inert.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Item that can bind to a [SweepstakesContent] data class, used in the recycler view of type
 * completed sweepstakes for loss.
 */
class SweepstakesCompletedLostItem(
    override val content: SweepstakesContent
) : Item {
    override val id = content.id
    override val layout = R.layout.item_sweepstakes_completed_lost

    override fun bind(itemLayout: ItemLayout) {
        itemLayout.findViewById<TextView>(R.id.coin_item_name).apply {
            text = content.displayName
        }
        // The coin label and coin icon share the showRequiredCoins flag, so both are shown or both
        // are gone together.
        itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).setVisibleElseGone(
            content.showRequiredCoins
        )
        itemLayout.findViewById<ImageView>(R.id.coin_item_icon).setVisibleElseGone(
            content.showRequiredCoins
        )
        // The coin text is only written when the flag is true, so a hidden label keeps whatever
        // text it already had.
        if (content.showRequiredCoins) {
            itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).apply {
                text =
                    itemLayout.resources.getString(R.string.coins, content.requiredCoins.toString())
            }
        }
        // Glide is only called when imageUrl is non-null; with a null URL the image view is left
        // untouched.
        content.imageUrl?.let {
            Glide.with(itemLayout).load(it).fitCenter().into(itemLayout.findViewById(R.id.coin_item_image))
        }

        itemLayout.findViewById<TextView>(R.id.date_ended).apply {
            visibleOnlyIf(content.showDateEnded)
        }

        // The ended text is set from dateEnded whether or not the view was made visible just
        // above.
        itemLayout.findViewById<TextView>(R.id.date_ended).apply {
            text = itemLayout.resources.getString(R.string.ended, content.dateEnded)
        }
    }
}
