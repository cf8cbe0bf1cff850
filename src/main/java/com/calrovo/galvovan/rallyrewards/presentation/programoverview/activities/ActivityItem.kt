/*
 * Binds one activity card in the program overview list from a SectionActivityContent, filling the
 * header, reward, description, status icon, date, fulfillment message, view-details button and a
 * completion-count view. Most text and icons come from extension helpers on the content, and bind
 * routes their results into views. Each optional view is explicitly shown or hidden on every path,
 * so a reused layout never keeps visibility from an earlier bind. Later steps can override earlier
 * ones: the repeat branch rewrites the reward text, and alpha is set last on the root.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getActivityBackground
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getActivityDateString
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getActivityHeaderDescription
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getActivityStatusIcon
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.isViewDetailsCtaVisible
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.MultipleActivityStatusView
import com.calrovo.galvovan.rallyrewards.presentation.util.getRepeatableActivityUserCanEarn

/**
 * onViewDetailsClicked receives the activity data and a second argument that this item always
 * passes as null.
 */
internal class ActivityItem(
    override val content: SectionActivityContent,
    private val onViewDetailsClicked: (POActivityData, String?) -> Unit
) : Item {

    override val layout = R.layout.item_po_activity
    /**
     * The content value itself is the item identity, so two items match when their contents are
     * equal.
     */
    override val id = content

    override fun ItemLayout.bind() {

        findViewById<ConstraintLayout>(R.id.po_item_root_layout).setBackgroundResource(
            content.getActivityBackground()
        )

        val activityData = content.activityData

        // Header
        findViewById<ConstraintLayout>(R.id.po_header_layout).contentDescription =
            content.getActivityHeaderDescription(resources)
        findViewById<TextView>(R.id.po_header).text = activityData.title

        // When template is null the safe call gives null and orTrue makes the decision; either way
        // the reward view is explicitly shown or hidden.
        if (content.template?.displayActivityAmount.orTrue()) {
            findViewById<TextView>(R.id.po_reward_value).text =
                activityData.reward
            findViewById<TextView>(R.id.po_reward_value).visible()
        } else {
            findViewById<TextView>(R.id.po_reward_value).gone()
        }

        // Description
        findViewById<TextView>(R.id.po_description).text = activityData.description

        // Status
        findViewById<ImageView>(R.id.po_activity_status)
            .setImageResource(content.getActivityStatusIcon())
        findViewById<TextView>(R.id.po_date).text = content.getActivityDateString(
            resources,
            activityDateFormatter
        )

        // Hidden first on every bind, and only the repeatInfo branch below shows it again. Items
        // with only completedData, or with neither, never show the repeatable title.
        findViewById<TextView>(R.id.po_repeatable_title).gone()
        // Fulfillment Message
        when (content.section) {
            // Only completed activities can show a fulfillment message, and only when it is
            // non-empty; every other section hides the view.
            POSection.COMPLETED -> {
                val fulfillmentMessage = content.activityData.activityInfo.fulfillmentMessage
                findViewById<TextView>(R.id.po_fulfillment_message).visibleOnlyIf(
                    !fulfillmentMessage.isNullOrEmpty()
                )
                findViewById<TextView>(R.id.po_fulfillment_message).text = fulfillmentMessage
            }
            else -> {
                findViewById<TextView>(R.id.po_fulfillment_message).gone()
            }
        }

        // Buttons
        if (content.isViewDetailsCtaVisible()) {
            // The label and listener are reset on each bind, so a click always reports this item's
            // activity data rather than data bound earlier to the same button.
            findViewById<Button>(R.id.po_activity_view_details).text =
                context.getText(R.string.po_activity_view_details)
            findViewById<Button>(R.id.po_activity_view_details).setOnClickListener {
                onViewDetailsClicked(content.activityData, null)
            }
            findViewById<Button>(R.id.po_activity_view_details).visible()
        } else {
            findViewById<Button>(R.id.po_activity_view_details).gone()
        }

        // repeatInfo takes precedence over completedData: if both are present, only the repeat
        // counts are shown.
        if (activityData.repeatInfo != null) {
            activityData.repeatInfo?.let { repeatInfo ->
                // MultipleActivityStatusView
                findViewById<TextView>(R.id.po_repeatable_title).visible()
                findViewById<MultipleActivityStatusView>(R.id.po_multiple_activity_status_view).visible()
                // multiline is true up to three repeats: repeatCount 3 gives true and 4 gives
                // false. The reward text set above is then replaced with the amount computed from
                // reward, rewardValue and repeatCount, even when the reward view was hidden.
                findViewById<MultipleActivityStatusView>(R.id.po_multiple_activity_status_view)
                    .updateCompleteStatus(
                        completeCount = repeatInfo.completedCount,
                        totalCount = repeatInfo.repeatCount,
                        multiline = repeatInfo.repeatCount <= 3
                    )

                // Update the reward to reflect what they can earn
                findViewById<TextView>(R.id.po_reward_value).text = getRepeatableActivityUserCanEarn(
                    amount = activityData.reward,
                    rewardValue = activityData.activityInfo.rewardValue,
                    repeatCount = repeatInfo.repeatCount,
                    resources
                )
            }
        } else if (activityData.completedData != null) {
            // Uses count and max with the same three-or-fewer rule, so max 2 renders multiline.
            activityData.completedData?.let { completedData ->
                findViewById<MultipleActivityStatusView>(R.id.po_multiple_activity_status_view).visible()
                findViewById<MultipleActivityStatusView>(R.id.po_multiple_activity_status_view)
                    .updateCompleteStatus(
                        completeCount = completedData.count,
                        totalCount = completedData.max,
                        multiline = completedData.max <= 3
                    )
            }
        } else {
            findViewById<MultipleActivityStatusView>(R.id.po_multiple_activity_status_view).gone()
        }

        // Upcoming and expired cards are drawn at 0.6 alpha and all other sections at 1. Setting
        // it on the root fades the whole card, and because only alpha changes, a visible button
        // stays clickable.
        val alpha = when (content.section) {
            POSection.UPCOMING,
            POSection.EXPIRED -> 0.6f
            else -> 1f
        }
        findViewById<ConstraintLayout>(R.id.po_item_root_layout).alpha = alpha
    }
}
