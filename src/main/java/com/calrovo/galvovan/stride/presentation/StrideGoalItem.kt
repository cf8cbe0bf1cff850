/*
 * Shows one daily step goal row: the steps-per-day text, the level icon loaded by Glide, the title
 * and the coin count. Tapping the row reports the level's name through onGoalClick. The
 * accessibility description is built from the texts already shown, with a current-level variant
 * when showCurrentText is set.
 */
package com.calrovo.galvovan.stride.presentation

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.stride.presentation.databinding.ViewDailyStepGoalRowBinding

class StrideGoalItem(
    override val content: StrideGoalItemContent,
    private val numberFormatter: NumberFormatter,
    private val onGoalClick: (levelName: String) -> Unit,
) : Item<ViewDailyStepGoalRowBinding> {
    /**
     * The row id is the level's step amount, so two rows with the same levelAmount would share an
     * id.
     */
    override val id: Int = content.levelAmount

    override val viewBindingProvider: ViewBindingProvider<ViewDailyStepGoalRowBinding> =
        StrideGoalItemViewBindingProvider()

    override fun ViewDailyStepGoalRowBinding.bindContent() {
        activityLevelStepCount.text =
            root.resources.getString(R.string.stride_steps_per_day, content.levelAmount)

        Glide.with(root).load(content.levelIconUrl).into(activityLevelIcon)
        activityLevelTitle.text = content.levelCopyName
        activityLevelCoinCount.text = root.resources.getString(R.string.x_rally_coins, content.coinCount)
        // The listener is set again on every bind, so a reused view reports the level it now
        // shows.
        root.setOnClickListener {
            onGoalClick(content.levelName)
        }
        // This must run after the three texts are set, because it reads them back from the views.
        activityLevelGroup.contentDescription =
            if (content.showCurrentText) {
                root.resources.getString(
                    R.string.vo_stride_activity_current_level_group,
                    activityLevelTitle.text,
                    activityLevelStepCount.text,
                    activityLevelCoinCount.text
                )
            } else {
                root.resources.getString(
                    R.string.vo_stride_activity_level_group,
                    activityLevelTitle.text,
                    activityLevelStepCount.text,
                    activityLevelCoinCount.text
                )
            }

        currentLevelText.setVisibleElseGone(content.showCurrentText)
    }
}
