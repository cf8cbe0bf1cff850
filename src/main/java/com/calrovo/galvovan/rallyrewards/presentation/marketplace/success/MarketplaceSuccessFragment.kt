/*
 * Shows the result screen after a marketplace item is obtained. The view model is built from the
 * three navigation arguments, and a page view is logged once the view exists. Each
 * MarketplaceSuccessContent given to render is copied onto the layout, with the view model
 * deciding every flag and text. Clicks on copy-code, browse-store and save-for-later go back to
 * the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.success

import android.os.Bundle
import android.view.View
import androidx.navigation.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rallyrewards.presentation.R
import kotlinx.android.synthetic.main.fragment_marketplace_success.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceSuccessFragment : BaseFragment<MarketplaceSuccessContent>() {

    override val layoutId: Int = R.layout.fragment_marketplace_success
    /**
     * The parameters reach Koin as item id, nullable transaction id and product name, in that
     * order; the block runs on first access to viewModel, when the navArgs delegate below is
     * already set up.
     */
    override val viewModel by viewModel<MarketplaceSuccessViewModel> {
        parametersOf(navArgs.marketplaceItemId, navArgs.transactionItemId, navArgs.productName)
    }
    private val navArgs by navArgs<MarketplaceSuccessFragmentArgs>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this fragment from the back stack logs
        // the page again.
        viewModel.onAnalyticPageNav()
        this.view?.save_for_later_button
            ?.setOnClickListener { viewModel.onSaveForLaterButtonClicked() }
    }

    override fun render(content: MarketplaceSuccessContent) {
        if (content.isVisible) {
            view?.marketplace_success_scroll_view?.visible()
            // Fields are updated only when marketplaceContent is present; visible content without
            // it just shows the scroll view.
            content.marketplaceContent?.let {
                view?.title?.text = content.titleText
                view?.item_name?.text = it.productName

                // Amount text and coin icon follow the item's own showRequiredCoins, while the
                // totals row below follows the content-level showCoinsSpentLayout.
                view?.item_amount_desc?.setVisibleElseGone(it.showRequiredCoins)
                view?.item_icon?.setVisibleElseGone(it.showRequiredCoins)
                view?.item_amount_desc?.text = content.itemAmountDescText

                view?.total_tv?.setVisibleElseGone(content.showCoinsSpentLayout)
                view?.amount_total_tv?.setVisibleElseGone(content.showCoinsSpentLayout)
                view?.divider1?.setVisibleElseGone(content.showCoinsSpentLayout)
                view?.amount_total_tv?.text = content.amountTotalText

                view?.activity_completion_tv?.setVisibleElseGone(content.showActivityCompletionText)
                view?.activity_completion_tv?.text = content.activityCompletionText

                view?.item_redeem_body_tv?.setVisibleElseGone(content.showRedeemedDetailLayout)
                view?.item_redeem_title_tv?.setVisibleElseGone(content.showRedeemedDetailLayout)
                view?.lets_redeem_discount_tv?.setVisibleElseGone(content.showRedeemedDetailLayout)
                view?.item_redeem_body_tv?.text = it.codeUsageInstructions

                view?.expiration_tv?.setVisibleElseGone(it.showExpirationDate)
                view?.expiration_tv?.text = content.expirationText

                view?.copy_code_tv?.setVisibleElseGone(content.showDiscountCode)
                view?.code_tv?.setVisibleElseGone(content.showDiscountCode)
                view?.code_tv?.text = it.discountCode

                view?.browse_store_button?.setVisibleElseGone(content.showBrowseStoreButton)

                view?.copied_pop_up?.setVisibleElseGone(content.showCopiedCodePopUp)

                // Listeners are replaced on each render so they use the newest fulfillmentUrl; the
                // copied code is whatever code_tv shows at click time.
                view?.copy_code_tv?.setOnClickListener {
                    viewModel.copyCodeClicked(view?.code_tv?.text.toString(), content.fulfillmentUrl)
                }

                view?.browse_store_button?.setOnClickListener {
                    viewModel.openUrlLink(content.fulfillmentUrl)
                }

                view?.item_quantity?.setVisibleElseGone(content.showNumberOfExchanges)
                view?.item_quantity?.text = content.itemQuantityText

                // Without a medium image URL no load is started and item_image is left as it is.
                it.imgUrlMedium?.let { imageUrl ->
                    Glide.with(this).load(imageUrl)
                        .fitCenter()
                        .into(view!!.item_image)
                }
            }

        } else {
            view?.marketplace_success_scroll_view?.gone()
        }
    }
}
