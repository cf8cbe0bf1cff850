/*
 * A banner view that shows a coin balance and a gift card balance, each next to its icon, with an
 * optional overview heading. It inflates its layout as its own child and starts out hidden.
 * Callers then pass both balances to setContent, which sets the banner's visibility and each
 * balance pair's visibility from whether those strings are blank.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R

class YourOverviewBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_your_overview_banner, this, true)
        gone()
    }

    fun setContent(coinBalance: String?, giftCardBalance: String?,
                   isOverViewEnable: Boolean = false) {
        // A balance counts as present only if it is non-null and not blank, so a whitespace-only
        // string counts as absent; the banner is shown only when at least one balance is present.
        visibleOnlyIf(!coinBalance.isNullOrBlank() || !giftCardBalance.isNullOrBlank())

        findViewById<ImageView>(R.id.coins_icon).setVisibleElseGone(
            !coinBalance.isNullOrBlank()
        )
        findViewById<TextView>(R.id.coins_balance_tv).setVisibleElseGone(
            !coinBalance.isNullOrBlank()
        )

        // The text is assigned even when the balance is absent, so a null balance clears any text
        // from an earlier call.
        findViewById<TextView>(R.id.coins_balance_tv).text = coinBalance

        findViewById<ImageView>(R.id.giftcard_icon).setVisibleElseGone(
            !giftCardBalance.isNullOrBlank()
        )
        findViewById<TextView>(R.id.giftcard_balance_tv).setVisibleElseGone(
            !giftCardBalance.isNullOrBlank()
        )
        findViewById<TextView>(R.id.giftcard_balance_tv).text = giftCardBalance

        // When false, the heading is left as it is, so text set by an earlier call with true stays
        // in place.
        if (isOverViewEnable) {
            findViewById<TextView>(R.id.your_overview_tv)
                .setText(R.string.uhc_your_overview)
        }
    }
}
