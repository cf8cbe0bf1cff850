/*
 * Binds one sub-activity row under a parent activity in SubActivityKOfNItem's layout. Most of the
 * row's look comes from the parent: its status decides whether the parent counts as complete, and
 * its data and the row's index pick the background and connector line. From the parent's
 * completion, the sub-activity's completion is derived. Both values then decide whether the view
 * details button shows and how the circle and line drawables look. The item id pairs the parent
 * with the sub-activity.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getSubActivityBackground
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getSubActivityConnectorLine
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getSubActivityDateString
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.getSubActivityHeaderDescription
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.isAllKOfN
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.isSubActivityCompleted
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.isSubActivityViewDetailsCtaVisible
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.SubActivityItemView

/**
 * subActivityIndex is the row's position among the parent's sub-activities. It selects both the
 * background and the connector line shape.
 */
internal class SubActivityKOfNItem(
    override val content: POActivityData,
    private val sectionContent: SectionActivityContent,
    private val subActivityIndex: Int,
    private val onViewDetailsClicked: (
        subActivityData: POActivityData,
        parentActivityId: String
    ) -> Unit
) : Item {

    override val layout: Int = R.layout.item_po_k_of_n_sub_activity
    /**
     * The id includes the parent activity, so the same sub-activity under two different parents
     * gives two distinct ids.
     */
    override val id = Pair(sectionContent.activityData, content)

    override fun ItemLayout.bind() {
        val parentActivityData: POActivityData = sectionContent.activityData
        findViewById<ConstraintLayout>(R.id.po_sub_item_root_layout)
            .setBackgroundResource(parentActivityData.getSubActivityBackground(subActivityIndex))
        // Parent completion is worked out once and reused for the sub-activity's completion and
        // for the button's visibility.
        val isParentComplete = parentActivityData.status == POStatusData.COMPLETE
        val isComplete =
            content.isSubActivityCompleted(isParentComplete = isParentComplete)

        // Visibility is set in both branches, so whatever state the button had before this bind is
        // overwritten.
        if (content.isSubActivityViewDetailsCtaVisible(
                sectionContent.section,
                isParentComplete,
                isComplete
            )
        ) {
            findViewById<Button>(R.id.sub_activity_view_details).apply {
                text = this@bind.context.getText(R.string.po_activity_view_details)
                visible()
                setOnClickListener {
                    // The click hands back the sub-activity along with only the parent's id, not
                    // the parent object.
                    onViewDetailsClicked(content, parentActivityData.id)
                }
            }
        } else {
            findViewById<Button>(R.id.sub_activity_view_details).gone()
        }

        findViewById<TextView>(R.id.sub_activity_title).text = content.title
        findViewById<TextView>(R.id.sub_activity_description).text =
            content.description
        // The status line is built from the whole section content and uses the shared date
        // formatter.
        findViewById<TextView>(R.id.sub_activity_status).text =
            content.getSubActivityDateString(
                sectionContent = sectionContent,
                resources = resources,
                dateFormatter = activityDateFormatter
            )

        findViewById<SubActivityItemView>(R.id.sub_activity_item_view).apply {
            updateConnector(
                parentActivityData.getSubActivityConnectorLine(
                    subActivityIndex = subActivityIndex
                )
            )
            updateCircleDrawable(isComplete = isComplete)
            // The line drawable gets true only when the parent satisfies isAllKOfN and is also
            // complete. Either condition alone gives false.
            updateLineDrawable(
                parentActivityData.isAllKOfN && isParentComplete
            )
        }

        // The title's content description reflects whether the sub-activity is complete, so the
        // completion state is also announced, not only drawn.
        findViewById<TextView>(R.id.sub_activity_title).contentDescription =
            content.getSubActivityHeaderDescription(
                resources = resources,
                isComplete = isComplete
            )
    }
}
