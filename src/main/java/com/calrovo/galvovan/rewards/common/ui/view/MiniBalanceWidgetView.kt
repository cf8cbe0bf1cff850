/*
 * Shows a compact balance pill with an icon, a background, a value and a spoken description, and
 * stays hidden until content arrives. The companion builds that content from a value string, a
 * widget type and a background type: the type gives the icon and the description, and the
 * background type gives the drawable. Callers build content first and then pass it to setContent,
 * which fills the views and reveals the widget.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rewards.common.ui.databinding.ViewMiniBalanceWidgetBinding
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording

class MiniBalanceWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflating with this as parent and attachToRoot true adds the layout as this FrameLayout's
     * child.
     */
    private val viewBinding = ViewMiniBalanceWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The widget stays hidden until setContent runs, so an empty pill never shows.
        gone()
    }

    /**
     * Each call overwrites all four fields and then makes the widget visible; there is no path
     * here that hides it again.
     */
    fun setContent(content: MiniBalanceWidgetContent) = viewBinding.run {
        balanceWidgetIndicator.setImageDrawable(
            ContextCompat.getDrawable(context, content.iconRes)
        )
        balanceWidget.background = ContextCompat.getDrawable(context, content.backgroundRes)

        balanceWidgetValue.text = content.value

        balanceWidget.contentDescription = content.contentDescription
        visible()
    }

    companion object {
        /**
         * isUhc only changes the gift card wording in the description; it does not change the icon
         * or the background.
         */
        fun constructMiniBalanceWidgetContent(
            value: String,
            type: MiniBalanceWidgetType,
            isUhc: Boolean = false,
            resources: Resources,
            backgroundRes: MiniBalanceWidgetBackgroundType = MiniBalanceWidgetBackgroundType.GRAY_BG
        ): MiniBalanceWidgetContent {
            return MiniBalanceWidgetContent(
                type = type,
                iconRes = type.iconResource,
                value = value,
                contentDescription = type.getContentDescription(resources, value, isUhc),
                backgroundRes = backgroundRes.backgroundResource
            )
        }
    }
}

fun MiniBalanceWidgetType.getContentDescription(resources: Resources, value: String, isUhc: Boolean): String =
    resources.run {
        val stringRes = this@getContentDescription.contentDescriptionResource
        val giftCardWording = getGiftCardWording(isUhc)
        // The when has no else branch, so each new widget type must get its own branch. Gift
        // balances pass both the value and the gift card wording as format arguments, while coin
        // balances pass only the value.
        when (this@getContentDescription) {
            MiniBalanceWidgetType.GIFT_BALANCE -> getString(stringRes, value, giftCardWording)
            MiniBalanceWidgetType.COIN_BALANCE -> getString(stringRes, value)
        }
    }
