/*
 * Shows a one-line rewards message that starts hidden and hides itself when tapped. setContent
 * sets the text and visibility only when the content is non-null and its message is non-blank.
 * Otherwise the banner keeps its current text and visibility.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rewards.common.ui.databinding.LayoutRewardsNotificationBannerBinding

class RewardsNotificationBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val viewBinding: LayoutRewardsNotificationBannerBinding =
        LayoutRewardsNotificationBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        gone()
        // Tapping hides the banner, but a later setContent whose showBanner is true sets its
        // visibility again.
        viewBinding.rewardsNotificationBanner.setOnClickListener { gone() }
    }

    fun setContent(content: RewardsNotificationBannerContent?) = viewBinding.run {
        // Null content or a blank message returns without changes, so a shown banner stays on
        // screen with its old text.
        content?.let {
            if (it.message.isNotBlank()) {
                rewardsNotificationBannerMessage.text = it.message
                visibleOnlyIf(it.showBanner)
            }
        }
    }
}
