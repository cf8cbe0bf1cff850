/*
 * Shows one gift card brand's details and lets the user choose an amount from a spinner before
 * continuing. The view model is built from the navigation arguments and pushes
 * GiftCardDetailContent, which render applies to the views. Spinner selections and the continue
 * tap go back to the view model through onDenominationSelected and onContinueClick. Render then
 * moves the spinner to the model's chosen index when it differs. The adapter field is shared by
 * setupSpinner, render and the click handler, and it stays null until setupSpinner runs.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentGiftCardDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.UUID

internal class GiftCardDetailFragment :
    BaseFragment<FragmentGiftCardDetailBinding, GiftCardDetailContent>() {
    private val navArgs by navArgs<GiftCardDetailFragmentArgs>()
    /**
     * Created in setupSpinner. Render and the continue handler reach it through safe calls, so a
     * render that happens while it is null leaves the spinner unfilled.
     */
    private var adapter: ArrayAdapter<String>? = null
    override val viewModel: GiftCardDetailViewModel by viewModel {
        // With no cart item id, a random UUID string stands in, so each such opening passes the
        // view model a new id alongside the required brand id.
        parametersOf(navArgs.cartItemId ?: UUID.randomUUID().toString(), navArgs.brandId)
    }

    override val amplitudeEventInfo: AmplitudeEventInfo? = AmplitudeEventInfo(
        "SelectGiftCard",
        listOf(PageTag.REWARDS),
    )

    override fun viewBinding(inflater: LayoutInflater): FragmentGiftCardDetailBinding =
        FragmentGiftCardDetailBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener {
            // selectedItemPosition is -1 when nothing is selected. The item is then passed as null
            // together with that -1, and getItem is never called with a negative index.
            val index = binding.selectAmountSpinner.selectedItemPosition
            viewModel.onContinueClick(if (index >= 0) adapter?.getItem(index) else null, index)
        }
        setupSpinner()
    }

    override fun FragmentGiftCardDetailBinding.render(
        content: GiftCardDetailContent,
    ) {
        // A false isVisible hides the whole scroll view and skips every other view update below.
        if (content.isVisible) {
            giftCardDetailScrollView.visible()
            val brand = content.brand
            val denominations = content.denominations
            titleGiftCard.text = brand?.displayName
            titleGiftCard.setAccessibilityHeadingCompat(true)
            continueButton.visibleOnlyIf(content.showContinueButton)
            emptyAmountErrorMessage.visibleOnlyIf(content.showEmptyAmountError)
            errorMessage.visibleOnlyIf(content.showErrorMessage)
            amountPickerLayout.visibleOnlyIf(content.showDenominations)
            // The adapter's items are replaced on each such render. The content description names
            // the first amount, which is the spinner's default position after it is refilled.
            if (content.showDenominations && denominations != null) {
                adapter?.clear()
                adapter?.addAll(denominations)
                selectAmountSpinner.contentDescription = getString(
                    R.string.select_amount_increase_or_decrease_gift_card_amount,
                    adapter?.getItem(0),
                )
            }
            // A negative denominationSelected leaves the spinner where it is. Otherwise the
            // spinner moves only when it differs: for example, model 2 and spinner 0 gives
            // setSelection(2), which later reports back through onItemSelected.
            if (content.denominationSelected >= 0 &&
                content.denominationSelected != selectAmountSpinner.selectedItemPosition
            ) {
                selectAmountSpinner.setSelection(content.denominationSelected)
            }
            rallyRewardsTitle.setVisibleElseGone(content.showRallyRewardsDescription)
            rallyRewardsTitle.setAccessibilityHeadingCompat(true)
            rallyRewardsBodyDescription.setVisibleElseGone(content.showRallyRewardsDescription)
            rallyRewardsBodyDescription.text = content.brand?.description
            rallyRewardsBodyTc.text = content.rallyTermsAndConditionText
            vendorTitle.setAccessibilityHeadingCompat(true)
            val tcBody = content.vendorTermsAndConditionBody
            vendorBody.text = tcBody.text
            // A body that is a single link is marked not important for accessibility. Any other
            // body is read out.
            vendorBody.importantForAccessibility = if (tcBody.isSingleLink) {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            // The vendor terms section is shown only when the body text is non-empty.
            vendorsTermsConditions.visibleOnlyIf(tcBody.text.isNotEmpty())
            // The Glide request is tied to this fragment's lifecycle. The placeholder drawable
            // shows until the brand image loads.
            Glide.with(this@GiftCardDetailFragment)
                .load(content.brand?.imgUrl)
                .placeholder(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(giftCardImage)
        } else {
            giftCardDetailScrollView.gone()
        }
    }

    private fun setupSpinner() {
        val binding = viewBinding
        val ctx = requireContext()
        // The adapter's look depends on whether the active design system is ZALDATIX.
        val isZaldatixTheme = Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX
        adapter = GiftCardAmountAdapter(ctx, isZaldatixTheme)
        binding.selectAmountSpinner.setAdapter(adapter)
        binding.selectAmountSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // False until the spinner has reported its first selection
                private var isLoaded: Boolean = false
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The spinner's own first callback after it gets items arrives with isLoaded
                    // false. Every later selection is passed with true.
                    viewModel.onDenominationSelected(adapter?.getItem(position), position, isLoaded)
                    // Keeps the spoken description in step with the amount just chosen.
                    binding.selectAmountSpinner.contentDescription = getString(
                        R.string.select_amount_increase_or_decrease_gift_card_amount,
                        adapter?.getItem(position),
                    )
                    isLoaded = true
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // NO OP
                }
            }
    }

    override val viewTag: String get() = "zaldatix:rally app:rewards:AvailableGiftCards"
}
