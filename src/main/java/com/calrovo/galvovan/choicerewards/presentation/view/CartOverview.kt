/*
 * Renders CartOverviewContent inside a FrameLayout that inflates its own layout and starts hidden.
 * With null content, setContent hides the summary layout. Otherwise it sets the CTA text and click
 * handler, then takes one of two paths: the success-page form, which shows only a total, or the
 * normal form, which shows each label/amount row only when its amount is non-null.
 */
package com.calrovo.galvovan.choicerewards.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ViewCartOverviewBinding
import com.calrovo.galvovan.choicerewards.presentation.model.CartOverviewContent
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf

class CartOverview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This runs before viewBinding is initialized, since initializers run in declaration order;
     * setContent never undoes this gone() call on the root view itself.
     */
    init {
        gone()
    }

    /**
     * Passing true attaches the inflated layout to this view as its child.
     */
    private val viewBinding: ViewCartOverviewBinding = ViewCartOverviewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setContent(content: CartOverviewContent?, ctaClicked: () -> Unit) {
        // Null content only calls gone() on cartSummaryLayout; child rows, texts and the CTA
        // listener keep what earlier calls set.
        if (content == null) {
            viewBinding.cartSummaryLayout.gone()
        } else {
            viewBinding.cartSummaryLayout.visible()
            viewBinding.cartOverviewCta.text = content.ctaText
            viewBinding.cartOverviewCta.setOnClickListener {
                ctaClicked.invoke()
            }

            // A null label keeps whatever text the view already had.
            content.availableToRedeemLabel?.let { viewBinding.availableToRedeemLabel.text = it }
            if (content.isSuccessPage) {
                // On the success page only the cart total is shown, in the remaining balance row
                viewBinding.cartOverviewDisclaimer.gone()
                viewBinding.availableToRedeemLabel.gone()
                viewBinding.availableToRedeemAmount.gone()
                viewBinding.cartTotalLabel.gone()
                viewBinding.cartTotalAmount.gone()

                viewBinding.remainingBalanceLabel.text =
                    resources.getString(R.string.choice_rewards_total)
                viewBinding.remainingBalanceAmount.text = content.cartTotalAmount

                viewBinding.cartOverviewCta.setOnClickListener {
                    ctaClicked.invoke()
                }
                // Returning here skips the optional rows and the disclaimer below, which would
                // otherwise show the rows hidden above again.
                return
            }
            // Each amount controls its own label/amount pair: for example, an available amount of
            // "50" with a null cart total shows the first row and calls gone() on the cart total
            // row.
            content.availableToRedeemAmount?.let {
                viewBinding.availableToRedeemAmount.visible()
                viewBinding.availableToRedeemLabel.visible()
                viewBinding.availableToRedeemAmount.text = it
            } ?: run {
                viewBinding.availableToRedeemAmount.gone()
                viewBinding.availableToRedeemLabel.gone()
            }

            content.cartTotalAmount?.let {
                viewBinding.cartTotalAmount.visible()
                viewBinding.cartTotalLabel.visible()
                viewBinding.cartTotalAmount.text = it
            } ?: run {
                viewBinding.cartTotalAmount.gone()
                viewBinding.cartTotalLabel.gone()
            }

            content.remainingBalanceAmount?.let {
                viewBinding.remainingBalanceAmount.visible()
                viewBinding.remainingBalanceLabel.visible()
                viewBinding.remainingBalanceAmount.text = it
            } ?: run {
                viewBinding.remainingBalanceAmount.gone()
                viewBinding.remainingBalanceLabel.gone()
            }

            viewBinding.cartOverviewDisclaimer.visibleOnlyIf(content.showDisclaimer)
        }
    }
}
