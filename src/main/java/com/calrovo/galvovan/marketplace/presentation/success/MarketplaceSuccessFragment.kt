/*
 * Shows the result screen after a marketplace item is redeemed. The view model is built from the
 * three navigation arguments, and taps on close, save for later, copy code and browse store are
 * passed to it. render fills the layout from a MarketplaceSuccessContent, hiding the whole scroll
 * view when the content is not visible and otherwise setting each row's visibility from a content
 * flag before its text. The copied-code popup fades by alpha, and Glide loads the item image with
 * a fallback drawable.
 */
package com.calrovo.galvovan.marketplace.presentation.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.FragmentMarketplaceSuccessBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceSuccessFragment : BaseFragment<FragmentMarketplaceSuccessBinding, MarketplaceSuccessContent>() {

    private val navArgs by navArgs<MarketplaceSuccessFragmentArgs>()
    /**
     * The arguments are passed by position as item id, transaction id, then product name, which
     * differs from the Args constructor order, so the view model's parameters must follow this
     * order.
     */
    override val viewModel: MarketplaceSuccessViewModel by viewModel { parametersOf(navArgs.marketplaceItemId, navArgs.transactionItemId, navArgs.productName) }

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplaceSuccessBinding {
        return FragmentMarketplaceSuccessBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)
        successToolbar.apply {
            setNavigationIcon(R.drawable.ic_close)
            navigationContentDescription = resources.getString(R.string.close)
            setNavigationOnClickListener {
                viewModel.onCloseClick()
            }
        }
        // Because this runs in onViewCreated, the page event fires each time the view is
        // recreated, not once per fragment instance.
        viewModel.onAnalyticPageNav()
        saveForLaterButton.setOnClickListener {
            viewModel.onSaveForLaterButtonClicked()
        }
    }

    override fun FragmentMarketplaceSuccessBinding.render(content: MarketplaceSuccessContent) {
        if (content.isVisible) {
            marketplaceSuccessScrollView.visible()
            // When content is visible but has no marketplaceContent, the scroll view is shown and
            // nothing below is rebound, so the views keep whatever they showed before.
            val item = content.marketplaceContent ?: return
            successTitle.setText(content.titleText)
            itemName.setText(item.productName)
            itemAmountDesc.setVisibleElseGone(item.showRequiredCoins)
            itemIcon.setVisibleElseGone(item.showRequiredCoins)
            itemAmountDesc.setText(content.itemAmountDescText)
            // The total label, the total amount and the divider share one flag, so they always
            // appear or hide together.
            totalTv.setVisibleElseGone(content.showCoinsSpentLayout)
            amountTotalTv.setVisibleElseGone(content.showCoinsSpentLayout)
            divider1.setVisibleElseGone(content.showCoinsSpentLayout)
            amountTotalTv.setText(content.amountTotalText)
            activityCompletionTv.setVisibleElseGone(content.showActivityCompletionText)
            activityCompletionTv.setText(content.activityCompletionText)
            itemRedeemBodyTv.setVisibleElseGone(content.showRedeemedDetailLayout)
            itemRedeemBodyTv.setText(item.codeUsageInstructions)
            expirationTv.setVisibleElseGone(item.showExpirationDate)
            expirationTv.setText(content.expirationText)
            copyCodeTv.setVisibleElseGone(content.showDiscountCode)
            codeTv.setVisibleElseGone(content.showDiscountCode)
            codeTv.setText(item.discountCode)
            browseStoreButton.setVisibleElseGone(content.showBrowseStoreButton)
            animateCopiedPopupVisibility(content.showCopiedCodePopUp)
            // Both listeners are replaced on every render and capture that render's
            // fulfillmentUrl, so a click uses the most recent content. The code is read from
            // codeTv when the click happens, which is item.discountCode as set above.
            copyCodeTv.setOnClickListener {
                viewModel.copyCodeClicked(codeTv.text.toString(), content.fulfillmentUrl)
            }
            browseStoreButton.setOnClickListener {
                viewModel.openUrlLink(content.fulfillmentUrl)
            }
            itemQuantity.setVisibleElseGone(content.showNumberOfExchanges)
            itemQuantity.setText(content.itemQuantityText)
            // Glide.with(fragment) ties the request to the fragment's lifecycle, and the error
            // drawable is shown when the image URL fails to load.
            Glide.with(this@MarketplaceSuccessFragment)
                .load(item.imgUrlMedium)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(itemImage)
        } else {
            marketplaceSuccessScrollView.gone()
        }
    }

    private fun animateCopiedPopupVisibility(isVisible: Boolean) {
        val alphaValue = if (isVisible) 1f else 0f
        viewBinding.copiedPopUp.apply {
            // The animation starts only when the current alpha differs from the target. For
            // example, a render with true while alpha is 0 fades the popup to 1, and later renders
            // that still pass true leave it at 1.
            if (alpha != alphaValue) animate().alpha(alphaValue)
        }
    }

    override val viewTag =
        "zaldatix:rally app:rewards:MarketplaceRedemptionSuccess"
}
