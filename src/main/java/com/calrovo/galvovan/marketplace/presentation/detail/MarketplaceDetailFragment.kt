/*
 * Shows one marketplace item's detail screen and forwards user actions to
 * MarketplaceDetailViewModel, which Koin builds from the item id and deep-link flag read from the
 * navigation arguments. onViewCreated wires the button clicks and the amount spinner. render then
 * copies each MarketplaceDetailContent's texts, visibility flags and image URL onto the bound
 * views, and hands the activity-reward block to setActivityRewardUI. The spinner's adapter is
 * shared state: setupSpinner creates it and render refills it from the content's quantity
 * selections, so spinner positions match that list's indices when they reach the view model.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.FragmentMarketplaceDetailBinding
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceDetailFragment :
    BaseFragment<FragmentMarketplaceDetailBinding, MarketplaceDetailContent>() {
    private val navArgs: MarketplaceDetailFragmentArgs by navArgs()
    /**
     * Koin passes the two parameters by position, item id first and then the deep-link flag, so
     * the view model's definition must accept them in that order; navArgs is read only when the
     * view model is first accessed.
     */
    override val viewModel: MarketplaceDetailViewModel by viewModel {
        parametersOf(
            navArgs.marketplaceItemId,
            navArgs.isFromDeepLink
        )
    }
    override val amplitudeEventInfo = AmplitudeEventInfo(
        "MarketplaceDetail",
        listOf(PageTag.MARKETPLACE)
    )
    override fun viewBinding(inflater: LayoutInflater) = FragmentMarketplaceDetailBinding.inflate(inflater)
    /**
     * This stays null until setupSpinner runs, and render uses safe calls, so a render before that
     * point leaves the spinner list unfilled.
     */
    private var adapter: ArrayAdapter<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        // The spinner's position is read at click time rather than taken from a stored value, so
        // it indexes the quantity list most recently loaded into the adapter.
        binding.continueButton.setOnClickListener {
            viewModel.onContinueClick(binding.selectAmountSpinner.selectedItemPosition)
        }
        binding.earnMoreCoinsButton.setOnClickListener {
            viewModel.onEarnMoreCoinsClick()
        }
        binding.infoIcon.setOnClickListener {
            viewModel.onInfoClick()
        }
        setupSpinner(view)
    }

    override fun FragmentMarketplaceDetailBinding.render(content: MarketplaceDetailContent) {
        val binding = this
        // When hidden, only the scroll view is set to gone; the other views keep whatever the last
        // visible render set.
        if (content.isVisible) {
            binding.marketplaceDetailScrollView.visible()
            val widgetContent = content.miniBalanceWidgetContent
            if (widgetContent != null) {
                binding.rewardsBalanceWidget.setContent(widgetContent)
            }

            binding.itemDetailTitleTv.setAccessibilityHeadingCompat(true)
            binding.itemRedeemTitleTv.setAccessibilityHeadingCompat(true)

            val marketplaceD = content.marketplaceContent
            // Without marketplace content the scroll view is still shown, but only the balance
            // widget and the heading flags are updated.
            if (marketplaceD != null) {

                binding.titleTv.text = marketplaceD.productName

                binding.specialRewardTv.text = content.specialRewardText
                binding.specialRewardTv.setVisibleElseGone(content.showSpecialRewardText)

                binding.itemDetailBodyTv.text = marketplaceD.details

                binding.continueButton.setVisibleElseGone(content.showContinueButton)
                binding.quantitySelectorLayout.setVisibleElseGone(content.showQuantitySelectorLayout)
                binding.quantityTv.setVisibleElseGone(content.showQuantityText)
                binding.coinProgressLayout.setVisibleElseGone(content.showCoinProgressLayout)
                binding.requiredCoinsTv.setVisibleElseGone(marketplaceD.showRequiredCoins)

                binding.requiredCoinsTv.text = content.requiredCoinsText
                // This label shows the raw required coin count, while requiredCoinsTv shows the
                // preformatted text from the content.
                binding.insufficientRequiredCoinsTv.text = marketplaceD.requiredCoins.toString()
                binding.insufficientCoinsNeeded.text = content.insufficientCoinsNeededText
                binding.insufficientCoinsDetailTv.text = content.insufficientCoinsDetailText

                binding.progressBar.progress = marketplaceD.remainingCoinsPercentage
                binding.amountTotalTv.text = content.amountTotalText

                // The listener is replaced on each render that has marketplace content, so a tap
                // sends the activity link from the latest such content.
                binding.activityRewardButton.setOnClickListener {
                    viewModel.handleActivityCtaClick(content.activityCtaLink)
                }

                // Clearing before adding keeps repeated renders from stacking duplicate entries; a
                // null selection list leaves the spinner empty.
                if (content.showQuantitySelectorLayout) {
                    adapter?.clear()
                    content.quantitySelections?.let { adapter?.addAll(it) }
                }
                binding.expirationTv.setVisibleElseGone(marketplaceD.showExpirationDate)
                binding.expirationTv.text = content.expirationDateText
                binding.itemRedeemBodyTv.setVisibleElseGone(content.showItemRedeemBodyText)
                binding.itemRedeemTitleTv.setVisibleElseGone(content.showItemRedeemTitleText)
                binding.itemRedeemBodyTv.text = marketplaceD.codeUsageInstructions
                binding.legalText.text = content.legalText
                // This lets links inside the legal text respond to taps instead of showing as
                // plain text.
                binding.legalText.movementMethod = LinkMovementMethod.getInstance()
                binding.legalText.setVisibleElseGone(content.showLegalText)
                setActivityRewardUI(binding, content)

                // Glide ties the load to this fragment's lifecycle and shows the empty-state
                // rewards drawable if the medium image fails to load.
                Glide.with(this@MarketplaceDetailFragment)
                    .load(marketplaceD.imgUrlMedium)
                    .error(R.drawable.ic_empty_state_rewards)
                    .fitCenter()
                    .into(binding.marketplaceImageView)
            }
        } else {
            binding.marketplaceDetailScrollView.gone()
        }
    }

    private fun setActivityRewardUI(
        binding: FragmentMarketplaceDetailBinding,
        content: MarketplaceDetailContent
    ) {
        binding.activityRewardLabelLayout.setVisibleElseGone(content.showActivityRewardLabelLayout)
        binding.activityRewardLabel.setVisibleElseGone(content.showActivityRewardLabel)
        binding.activityRewardExpirationLabel.setVisibleElseGone(content.showActivityRewardExpirationLabel)
        binding.activityRewardExpirationLabel.text = content.activityRewardExpirationLabelText
        binding.activityRewardExpirationLabel.contentDescription =
            content.activityRewardExpirationContentDescription

        binding.activityRewardsEligibilityLayout.setVisibleElseGone(content.showActivityRewardEligibilityLayout)
        binding.eligibilityTv.setVisibleElseGone(content.showEligibilityText)
        binding.eligibilityTv.text = content.eligibilityText
        // The info icon uses the eligibility text's flag, so it appears only alongside that text.
        binding.infoIcon.setVisibleElseGone(content.showEligibilityText)
        binding.eligibilityDetailTv.setVisibleElseGone(content.showEligibilityDetailText)
        binding.eligibilityDetailTv.text = content.eligibilityDetailText
        binding.activityRewardButton.setVisibleElseGone(content.showActivityRewardCtaButton)
        binding.activityRewardButton.text = content.activityRewardCtaButtonText
    }

    override val viewTag = "examplecorp:demo app:rewards:MarketplaceDetail"

    private fun setupSpinner(view: View) {
        val context = view.context
        adapter = MarketplaceAmountAdapter(context)
        // The same adapter instance is kept in the field so that render can refill it later.
        viewBinding.selectAmountSpinner.adapter = adapter

        viewBinding.selectAmountSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // This fires on a user's choice and also when the spinner sets its initial
                // selection, so the view model may receive position 0 without a tap.
                viewModel.onAmountSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
