/*
 * Shows one sweepstakes reward. The fragment reads its navigation arguments and passes the id, the
 * parsed type and the activity flag to a Koin-built view model. It then redraws every view from
 * each SweepstakesDetailContent given to render. Input flows back the other way: the quantity
 * spinner reports each selected position, and the continue button sends the spinner's current
 * position with the content's activity collection and redemption id. The spinner adapter is
 * created in onViewCreated and refilled from render whenever the content carries quantity choices.
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.FragmentSweepstakesDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesDetailFragment : BaseFragment<FragmentSweepstakesDetailBinding, SweepstakesDetailContent>() {

    private val navArgs: SweepstakesDetailFragmentArgs by navArgs()

    /**
     * The type argument is parsed with valueOf, which throws IllegalArgumentException if the
     * string matches no SweepstakesType constant. The same parse runs again for the analytics
     * event.
     */
    override val viewModel: SweepstakesDetailViewModel by viewModel {
        parametersOf(navArgs.sweepstakeId, SweepstakesType.valueOf(navArgs.type), navArgs.isActivityBased)
    }

    /**
     * Stays null until setupSpinner runs in onViewCreated. Render reaches it only through ?.
     * calls, so any refill before then is skipped.
     */
    private var adapter: ArrayAdapter<String>? = null

    /**
     * Computed once, on first read and without locking. SPECIAL_REWARDS gets its own event name,
     * and every other type shares the generic one.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        when (SweepstakesType.valueOf(navArgs.type)) {
            SweepstakesType.SPECIAL_REWARDS -> {
                AmplitudeEventInfo("SweepstakesRewardDetailsSpecialforyou")
            }
            else -> {
                AmplitudeEventInfo("SweepstakesRewardDetails")
            }
        }
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentSweepstakesDetailBinding.inflate(inflater)

    override fun FragmentSweepstakesDetailBinding.render(content: SweepstakesDetailContent) {
        sweepstakesDetailScrollView.visibleOnlyIf(content.isLoaded)
        showHeroImage(content)
        titleTv.text = content.rewardTitle
        requiredCoinsTv.text = content.entryCostLabel
        expirationTv.visibleOnlyIf(content.shouldShowTimeLeftLabel)
        expirationTv.text = content.timeLeftLabel
        errorTextView.visibleOnlyIf(content.shouldShowErrorView)

        endsOnLabel.text = content.endDateLabel
        itemDetailBodyTv.text = content.itemDetailsSummary
        entryCountLabel.text = content.numberOfEntriesLabel
        sweepstakesDetailScrollView.visibleOnlyIf(content.readyToShowContent)
        if (content.miniBalanceWidgetContent != null) {
            rewardsBalanceWidget.setContent(content.miniBalanceWidgetContent)
        }
        initHistoryView(content)

        winView.visibleOnlyIf(content.userHasWon)
        quantityTv.visibleOnlyIf(!content.userHasWon && !content.isActivityBasedSweepstakes)
        quantitySelectorLayout.visibleOnlyIf(!content.userHasWon && !content.isActivityBasedSweepstakes)
        entryCountLabel.visibleOnlyIf(!content.userHasWon)
        continueButton.text = content.continueButtonLabel

        initSpecialRewardView(content)

        // The listener is replaced on each render, so a click uses the activity collection and
        // redemption id of the latest content. The quantity comes from the spinner's current
        // position, not from selectedQuantityPosition.
        continueButton.setOnClickListener {
            viewModel.onContinueClick(selectAmountSpinner.selectedItemPosition, content.activityColl, content.sweepstakesRedemptionId)
        }

        // This runs after the general visibility rules. For activity-based sweepstakes, the entry
        // label shows only when entriesSoFar is above 0 (null counts as 0), and the history is
        // hidden even after a win.
        if (content.isActivityBasedSweepstakes) {
            categoryTag.visible()
            requiredCoinsTv.gone()
            entryCountLabel.visibleOnlyIf((content.entriesSoFar ?: 0) > 0)
            errorTextView.text = content.activitySweepstakesErrorMessage
            errorTextView.contentDescription = content.activitySweepstakesErrorMessageCd
            historyView.gone()
        }

        selectAmountSpinner.contentDescription = content.spinnerContentDescription

        // A null or empty list leaves the previous choices in place. Otherwise the adapter is
        // refilled, and the selection falls back to position 0 when selectedQuantityPosition is
        // null.
        if (!content.quantitySelections.isNullOrEmpty()) {
            adapter?.clear()
            adapter?.addAll(content.quantitySelections)
            selectAmountSpinner.setSelection(content.selectedQuantityPosition ?: 0)
        }
    }

    /**
     * The history texts are written only for a win. For any other content the block is hidden and
     * keeps whatever text it had before.
     */
    private fun initHistoryView(content: SweepstakesDetailContent) {
        with(viewBinding) {
            if (content.userHasWon) {
                entryCountHistory.text = content.entriesSubmittedSoFarLabel
                costHistory.text = content.coinsSpentLabel
            }
            historyView.visibleOnlyIf(content.userHasWon)
        }
    }

    private fun initSpecialRewardView(content: SweepstakesDetailContent) {
        with(viewBinding) {
            val shouldShowSpecialRewardMsg = content.shouldShowSpecialRewardMsg
            eligibilityView.visibleOnlyIf(shouldShowSpecialRewardMsg)
            if (shouldShowSpecialRewardMsg) {
                eligibilityDetailTv.text = content.specialRewardMsg
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            // The base class is set up first, and only then are the spinner and the info icon
            // listener attached.
            super.onViewCreated(view, savedInstanceState)
            setupSpinner(view)
            infoIcon.setOnClickListener {
                viewModel.onInfoClick()
            }
        }
    }

    private fun setupSpinner(view: View) {
        adapter = SweepstakesAmountAdapter(view.context)
        viewBinding.selectAmountSpinner.adapter = adapter

        viewBinding.selectAmountSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.onAmountSelected(position)
            }
        }
    }

    /**
     * Glide ties the request to this fragment's lifecycle and shows the empty-state drawable if
     * loading fails. Render ignores the returned target.
     */
    private fun showHeroImage(content: SweepstakesDetailContent): ViewTarget<ImageView, Drawable> {
        return with(viewBinding) {
            sweepstakesImageView.visibility = View.VISIBLE
            Glide.with(this@SweepstakesDetailFragment)
                .load(content.imgUrlMedium)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(sweepstakesImageView)
        }
    }
}
