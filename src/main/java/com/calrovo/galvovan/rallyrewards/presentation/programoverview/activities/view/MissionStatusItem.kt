/*
 * Binds one mission's status into a list row. The two flags of MissionStatusContent pick the row's
 * description, icon, label and progress value. Completed always wins over joined, so there are
 * three visible states.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

class MissionStatusItem(content: MissionStatusContent): Item {

    // Item overrides...
    override val layout = R.layout.item_po_mission_activity_status
    /**
     * MissionStatusContent is a plain class with no equals override, so two ids match only when
     * they are the same instance.
     */
    override val id = content
    override val content = content

    override fun ItemLayout.bind() {

        // This picks the accessibility description for the row. Completed uses the completed text,
        // joined-only uses the joined text, and neither uses the missing text.
        val missionLayout = findViewById<ConstraintLayout>(R.id.mission_layout)
        missionLayout.contentDescription =
            if (content.completed) context.getString(R.string.completed_mission_icon)
            else {
                if (content.joined) context.getString(R.string.joined_mission_icon)
                else context.getString(R.string.missing_mission_icon)
            }

        // The icon depends only on completed, so joined and not-joined rows show the same trophy
        // drawable.
        val missionIcon = findViewById<ImageView>(R.id.mission_icon)
        missionIcon.setImageResource(
            if (content.completed) R.drawable.ic_illustration_challenge_empty_state
            else R.drawable.ic_illustration_trophy_empty_state
        )

        // When neither flag is set, the label is the literal "-" rather than a string resource.
        val missionText = findViewById<TextView>(R.id.mission_text).apply {
            text = if (content.completed) this@bind.context.getString(R.string.po_mission_completed)
            else {
                if (content.joined) this@bind.context.getString(R.string.po_mission_joined)
                else "-"
            }
        }

        val missionProgress = findViewById<ProgressBar>(R.id.mission_progress)
        // The bar is set to 100 when completed, 50 when joined only, and 0 otherwise. A completed
        // row that is not flagged as joined still shows 100.
        missionProgress.progress =
            if (content.completed) 100 else {
                if (content.joined) 50
                else 0
            }
    }
}
