/*
 * Shows the detail screen for one marketplace item from view-model state. onViewCreated wires the
 * buttons and the amount spinner once. Each render call then pushes a MarketplaceDetailContent
 * into the views, or hides the whole scroll view when the content is not visible. User actions
 * (continue, earn more coins, info icon, activity button, amount selection) are passed back to the
 * view model, not handled here. The spinner's adapter is created in setupSpinner and refilled by
 * render.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.view.YourOverviewBanner
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.view.AccessibleAppCompatSpinner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceDetailFragment : BaseFragment<MarketplaceDetailContent>() {

    /**
     * Koin builds the view model with the two navigation ids as parameters, in this order. navArgs
     * is read inside the lambda, so it is only parsed when viewModel is first accessed.
     */
    override val viewModel: MarketplaceDetailViewModel by viewModel {
        parametersOf(
            navArgs.marketplaceItemId,
            navArgs.deeplinkItemId
        )
    }

    override val layoutId: Int = R.layout.fragment_marketplace_detail

    override val analyticsInfo: ScreenAnalyticsInfo =
        ScreenAnalyticsInfo(
            "MarketplaceDetail",
            listOf(PageTag.MARKETPLACE)
        )

    /**
     * The navArgs() delegate parses the fragment arguments by calling the static
     * MarketplaceDetailFragmentArgs.fromBundle.
     */
    private val navArgs: MarketplaceDetailFragmentArgs by navArgs()

    /**
     * Stays null until setupSpinner runs; render uses safe calls on it, so a refill before then
     * does nothing.
     */
    private var adapter: ArrayAdapter<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // call continue when clicked
        requireView().findViewById<Button>(R.id.continue_button)
            .setOnClickListener {
                // The spinner is looked up at click time, so the index sent is the current
                // selection. It is an index into the list render last added, or
                // AdapterView.INVALID_POSITION (-1) when the spinner has no items.
                val amountSpinner = requireView().findViewById<AccessibleAppCompatSpinner>(
                    R.id.select_amount_spinner
                )
                viewModel.onContinueClick(amountSpinner.selectedItemPosition)
            }

        // handle earn more coins button click
        requireView().findViewById<Button>(R.id.earn_more_coins_button)
            .setOnClickListener {
                viewModel.onEarnMoreCoinsClick()
            }

        // handle eligibility info icon click
        requireView().findViewById<ImageView>(R.id.info_icon)
            .setOnClickListener {
                viewModel.onInfoClick()
            }

        // setup spinner adapter and listener
        setupSpinner(view)
    }

    /**
     * Only a visible content shows the scroll view. Each field then takes its text from either
     * content (preformatted strings and show flags) or marketplaceDetail (raw item data).
     */
    override fun render(content: MarketplaceDetailContent) {
        if (content.isVisible) {
            requireView().findViewById<ScrollView>(R.id.marketplace_detail_scroll_view).visible()

            requireView().findViewById<YourOverviewBanner>(R.id.your_overview_banner).setContent(
                content.coinsBalanceText,
                content.giftCardBalanceText
            )

            val marketplaceDetail = content.marketplaceContent
            // With a null marketplaceContent the scroll view is shown, but the banner is the only
            // view updated; every other view keeps whatever it held before.
            if (marketplaceDetail != null) {
                requireView().findViewById<TextView>(R.id.title_tv).text =
                    marketplaceDetail.productName

                requireView().findViewById<TextView>(R.id.special_reward_tv).apply {
                    text = content.specialRewardText
                    setVisibleElseGone(content.showSpecialRewardText)
                }

                requireView().findViewById<TextView>(R.id.item_detail_body_tv).text =
                    marketplaceDetail.details

                requireView().findViewById<Button>(R.id.continue_button)
                    .setVisibleElseGone(content.showContinueButton)

                requireView().findViewById<ConstraintLayout>(R.id.quantity_selector_layout)
                    .setVisibleElseGone(content.showQuantitySelectorLayout)

                requireView().findViewById<TextView>(R.id.quantity_tv)
                    .setVisibleElseGone(content.showQuantityText)

                requireView().findViewById<ConstraintLayout>(R.id.coin_progress_layout)
                    .setVisibleElseGone(content.showCoinProgressLayout)

                // Visibility here comes from the item's own flag, while the text on the next
                // statement comes from the formatted content string.
                requireView().findViewById<TextView>(R.id.required_coins_tv)
                    .setVisibleElseGone(marketplaceDetail.showRequiredCoins)

                requireView().findViewById<TextView>(R.id.required_coins_tv).text =
                    content.requiredCoinsText

                // The raw coin count is shown as an unformatted number, e.g. 2500 becomes "2500".
                requireView().findViewById<TextView>(R.id.insufficient_required_coins_tv).text =
                    marketplaceDetail.requiredCoins.toString()

                requireView().findViewById<TextView>(R.id.insufficient_coins_needed).text =
                    content.insufficientCoinsNeededText

                requireView().findViewById<TextView>(R.id.insufficient_coins_detail_tv).text =
                    content.insufficientCoinsDetailText

                // ProgressBar clamps the value to 0..max, so a percentage outside that range shows
                // as empty or full.
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress =
                    marketplaceDetail.remainingCoinsPercentage

                requireView().findViewById<TextView>(R.id.amount_total_tv).text =
                    content.amountTotalText

                // The listener is replaced on each render so that a click uses the activityCtaLink
                // of the latest content.
                requireView().findViewById<Button>(R.id.activity_reward_button).setOnClickListener {
                    viewModel.handleActivityCtaClick(content.activityCtaLink)
                }

                // Clear-then-add replaces the previous options instead of appending to them. When
                // quantitySelections is null the spinner is left empty, and a continue click then
                // sends -1.
                if (content.showQuantitySelectorLayout) {
                    adapter?.clear()
                    content.quantitySelections?.let { adapter?.addAll(it) }
                }

                requireView().findViewById<TextView>(R.id.expiration_tv).apply {
                    setVisibleElseGone(marketplaceDetail.showExpirationDate)
                    text = content.expirationDateText
                }

                requireView().findViewById<TextView>(R.id.item_redeem_body_tv).apply {
                    setVisibleElseGone(content.showItemRedeemBodyText)
                }

                requireView().findViewById<TextView>(R.id.item_redeem_title_tv)
                    .setVisibleElseGone(content.showItemRedeemTitleText)

                requireView().findViewById<TextView>(R.id.item_redeem_body_tv).text =
                    marketplaceDetail.codeUsageInstructions

                // legal text
                requireView().findViewById<TextView>(R.id.legal_text).apply {
                    text = content.legalText
                    // Needed so that link spans inside legalText respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    setVisibleElseGone(content.showLegalText)
                }

                setActivityRewardUI(content)

                // Glide setup
                val imageUrl = marketplaceDetail.imgUrlMedium
                // A null URL starts no load, so the image view keeps any image from an earlier
                // render.
                if (imageUrl != null) {
                    // Glide.with(this) ties the request to this fragment's lifecycle, so the load
                    // is dropped if the fragment is destroyed.
                    Glide
                        .with(this)
                        .load(imageUrl)
                        .fitCenter()
                        .into(requireView().findViewById(R.id.marketplace_image_view))
                }
            }
        } else {
            // Only the scroll view is hidden; the values inside it stay as they are and show again
            // on the next visible render.
            requireView().findViewById<ScrollView>(R.id.marketplace_detail_scroll_view).gone()
        }
    }

    /**
     * Applies the activity-reward label, eligibility and button state. It runs from render only
     * when marketplaceContent is non-null, and each view's visibility and text come straight from
     * the matching content fields.
     */
    private fun setActivityRewardUI(content: MarketplaceDetailContent) {
        with(content) {
            // activity reward label
            requireView().findViewById<ConstraintLayout>(R.id.activity_reward_label_layout)
                .setVisibleElseGone(showActivityRewardLabelLayout)

            requireView().findViewById<TextView>(R.id.activity_reward_label)
                .setVisibleElseGone(showActivityRewardLabel)

            requireView().findViewById<TextView>(R.id.activity_reward_expiration_label).apply {
                setVisibleElseGone(showActivityRewardExpirationLabel)
                text = activityRewardExpirationLabelText
                contentDescription = activityRewardExpirationContentDescription
            }

            // activity reward eligibility
            requireView().findViewById<ConstraintLayout>(R.id.activity_rewards_eligibility_layout)
                .setVisibleElseGone(showActivityRewardEligibilityLayout)

            requireView().findViewById<TextView>(R.id.eligibility_tv)
                .setVisibleElseGone(showEligibilityText)
            requireView().findViewById<TextView>(R.id.eligibility_tv).text = eligibilityText

            // The info icon follows the same flag as the eligibility text, so the icon never shows
            // without that text.
            requireView().findViewById<ImageView>(R.id.info_icon)
                .setVisibleElseGone(showEligibilityText)
            requireView().findViewById<TextView>(R.id.eligibility_detail_tv)
                .setVisibleElseGone(showEligibilityDetailText)
            requireView().findViewById<TextView>(R.id.eligibility_detail_tv).text =
                eligibilityDetailText

            // Only visibility and label are set here; the button's click listener is set in
            // render, which captures the current link.
            requireView().findViewById<Button>(R.id.activity_reward_button).apply {
                setVisibleElseGone(showActivityRewardCtaButton)
                text = activityRewardCtaButtonText
            }
        }
    }

    /**
     * The adapter is kept in a field so that render can refill it later.
     */
    private fun setupSpinner(view: View) {
        adapter = MarketplaceAmountAdapter(view.context)
        requireView().findViewById<AccessibleAppCompatSpinner>(R.id.select_amount_spinner).adapter =
            adapter

        requireView().findViewById<AccessibleAppCompatSpinner>(R.id.select_amount_spinner)
            .onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only the position is forwarded; the view model holds the meaning of each
                    // index.
                    viewModel.onAmountSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // no-op
                }
            }
    }
}
