/*
 * Shows the user's coins and gift card balances in a banner that starts hidden. The companion
 * turns raw balances and feature flags into BannerContent. setContent then applies that content to
 * the banner's visibility, to each balance's icon and text, and to the heading. Each balance row
 * has an icon and a label that are shown or gone together, based on that item's isEnabled flag.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rewards.common.ui.R
import com.calrovo.galvovan.rewards.common.ui.databinding.LayoutYourOverviewBannerBinding

import java.math.BigDecimal

class YourOverviewBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val viewBinding: LayoutYourOverviewBannerBinding =
        LayoutYourOverviewBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        gone()
    }

    /**
     * Null content is ignored, so the banner keeps whatever state it had before.
     */
    fun setContent(content: BannerContent?) = viewBinding.run {
        content?.let {
            visibleOnlyIf(it.isVisible)
            val rallyCoinsBalance = it.rallyCoinsBalance
            // The label text is set even when the row is gone, so a later enabled state needs no
            // new text.
            coinsIcon.setVisibleElseGone(rallyCoinsBalance.isEnabled)
            coinsBalanceTv.setVisibleElseGone(rallyCoinsBalance.isEnabled)
            coinsBalanceTv.text = rallyCoinsBalance.label

            val rallyGiftCardBalance = it.rallyGiftCardBalance
            giftcardIcon.setVisibleElseGone(rallyGiftCardBalance.isEnabled)
            giftcardBalanceTv.setVisibleElseGone(rallyGiftCardBalance.isEnabled)
            // The label is set from the built content even when the row is gone.
            giftcardBalanceTv.text = rallyGiftCardBalance.label

            // The heading is replaced only for UHC content. A later non-UHC call on the same view
            // does not restore the heading, so it keeps the UHC text.
            if (it.isUHC) {
                yourOverviewTv.setText(R.string.rewards_your_overview)
            }
        }
    }

    /**
     * For example, isUHC true with the feature on and label "300" still disables coins, while a
     * gift card balance of 0 stays enabled.
     */
    companion object {
        /**
         * Coins show only when isUHC is false, the feature is on and the label is non-blank. The
         * gift card ignores both flags. BigDecimal.toString is never blank, so the gift card shows
         * whenever a balance exists, zero included. A null balance gives an empty label.
         * currencyDecimals sets both the minimum and the maximum fraction digits.
         */
        fun constructBannerContent(
            showRallyRewardsFeature: Boolean,
            coinsBalanceLabel: String,
            giftCardBalance: BigDecimal?,
            isUHC: Boolean,
            numberFormatter: NumberFormatter,
            currencyDecimals: Int,
            canDisplayBanner: Boolean = true,
        ) = BannerContent(
            rallyCoinsBalance = BannerItemContent(
                label = coinsBalanceLabel,
                isEnabled = !isUHC && showRallyRewardsFeature && coinsBalanceLabel.isNotBlank()
            ),
            rallyGiftCardBalance = BannerItemContent(
                giftCardBalance?.let { balance ->
                    numberFormatter.formatCurrency(
                        value = balance,
                        minimumFractionDigits = currencyDecimals,
                        maximumFractionDigits = currencyDecimals
                    )
                }.orEmpty(),
                giftCardBalance?.toString()?.isNotBlank().orFalse()
            ),
            isUHC = isUHC,
            canShowBanner = canDisplayBanner
        )
    }
}
