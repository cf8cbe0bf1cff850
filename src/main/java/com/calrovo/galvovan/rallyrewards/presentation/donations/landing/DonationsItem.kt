/*
 * Binds one donation row: its name, goal text, image and days-left label. A tap reports the
 * donation id and the charity id to the supplied callback. The item id is the donation id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

class DonationsItem(
    override val content: DonationsContent,
    private val onItemClicked: (String, String) -> Unit,
) : Item {

    override val id: String = content.id
    override val layout = R.layout.item_donations

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.donations_name).text = content.displayName
        findViewById<ConstraintLayout>(R.id.donations_layout).setOnClickListener {
            onItemClicked(content.id, content.charityId)
        }
        findViewById<TextView>(R.id.donations_goal).text = content.goal
        // When the image URL is null, no load is started and the image view is left as it is.
        content.imageUrl?.let {
            Glide.with(this)
                .load(it)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.donations_image))
        }
        // Visibility depends only on showDaysLeft, while the text below is set whenever daysLeft
        // is non-null, even when the label is hidden.
        findViewById<TextView>(R.id.days_left).visibleOnlyIf(content.showDaysLeft)
        content.daysLeft?.let { daysLeft ->
            findViewById<TextView>(R.id.days_left).text = resources.getString(
                R.string.days_left,
                daysLeft.toString(),
            )
        }
    }
}
