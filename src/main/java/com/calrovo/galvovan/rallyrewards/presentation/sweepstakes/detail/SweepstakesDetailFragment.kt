/*
 * Shows the detail screen for one sweepstake and sends the user's actions to a view model that
 * Koin builds from the sweepstake id and type in the navigation arguments. render redraws every
 * view from a single SweepstakesDetailContent and switches between the won state (history and win
 * message) and the entry state (quantity picker and entry count). onViewCreated has to run before
 * render can fill the spinner, because it creates the adapter that render only clears and refills.
 * Continue clicks, spinner selections and info taps go back to the view model as plain calls or
 * list positions.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.view.YourOverviewBanner
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.view.AccessibleAppCompatSpinner

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesDetailFragment : BaseFragment<SweepstakesDetailContent>() {

    /**
     * Parsed lazily from the fragment's argument bundle on first access, so building the view
     * model below needs those arguments to be set.
     */
    private val navArgs: SweepstakesDetailFragmentArgs by navArgs()
    /**
     * Koin passes the id and type to the view model definition, and this lambda runs only when the
     * view model is first created for this fragment.
     */
    override val viewModel: SweepstakesDetailViewModel by viewModel {
        parametersOf(navArgs.sweepstakeId, navArgs.sweepstakesType)
    }

    /**
     * Stays null until setupSpinner runs; render reaches it through safe calls, so options that
     * arrive earlier are dropped.
     */
    private var adapter: ArrayAdapter<String>? = null
    override val layoutId = R.layout.fragment_sweepstakes_detail

    override fun render(content: SweepstakesDetailContent) {
        requireView().findViewById<ScrollView>(R.id.sweepstakes_detail_scroll_view).visibleOnlyIf(content.isLoaded)
        showHeroImage(content)
        requireView().findViewById<TextView>(R.id.title_tv).text = content.rewardTitle
        requireView().findViewById<TextView>(R.id.required_coins_tv).text = content.entryCostLabel
        requireView().findViewById<TextView>(R.id.expiration_tv).text = content.timeLeftLabel
        requireView().findViewById<TextView>(R.id.error_text_view).visibleOnlyIf(content.shouldShowErrorView)
        requireView().findViewById<TextView>(R.id.amount_total_tv).text = content.amountTotalText
        requireView().findViewById<TextView>(R.id.ends_on_label).text = content.endDateLabel
        requireView().findViewById<TextView>(R.id.item_detail_body_tv).text = content.itemDetailsSummary
        requireView().findViewById<TextView>(R.id.entry_count_label).text = content.numberOfEntriesLabel
        requireView().findViewById<ScrollView>(R.id.sweepstakes_detail_scroll_view).visibleOnlyIf(content.readyToShowContent)
        // A null gift card balance is passed on as null, not as text.
        requireView().findViewById<YourOverviewBanner>(R.id.your_overview_banner)
            .setContent(content.coinBalance.toString(), content.giftCardBalance?.toString())
        initHistoryView(content)
        // The win message and the quantity group (picker, its label and entry count) take opposite
        // conditions, so only one of the two is visible at a time.
        requireView().findViewById<TextView>(R.id.win_view).visibleOnlyIf(content.userHasWon)
        requireView().findViewById<TextView>(R.id.quantity_tv).visibleOnlyIf(!content.userHasWon)
        requireView().findViewById<ConstraintLayout>(R.id.quantity_selector_layout).visibleOnlyIf(!content.userHasWon)
        requireView().findViewById<TextView>(R.id.entry_count_label).visibleOnlyIf(!content.userHasWon)
        requireView().findViewById<Button>(R.id.continue_button).text = content.continueButtonLabel
        initSpecialRewardView(content)

        // A new listener replaces the old one on every render, and the spinner position is read
        // when the click happens, not during this render.
        requireView().findViewById<Button>(R.id.continue_button).setOnClickListener {
            viewModel.onContinueClick(requireView().findViewById<AccessibleAppCompatSpinner>(R.id.select_amount_spinner).selectedItemPosition)
        }
        requireView().findViewById<AccessibleAppCompatSpinner>(R.id.select_amount_spinner).contentDescription = content.spinnerContentDescription
        // A null list keeps the current options and an empty list clears them; for example ["1",
        // "5"] replaces whatever the spinner showed before.
        content.quantitySelections?.let { options ->
            adapter?.clear()
            adapter?.addAll(options)
        }
    }

    override fun onStart() {
        super.onStart()
        // Tells the view model each time the fragment is started, including when the user comes
        // back from another screen.
        viewModel.onStart()
    }

    private fun initHistoryView(state: SweepstakesDetailContent) {
        // The history texts are written only when the user has won; otherwise the block is hidden.
        if (state.userHasWon) {
            requireView().findViewById<TextView>(R.id.entry_count_history).text = state.entriesSubmittedSoFarLabel
            requireView().findViewById<TextView>(R.id.cost_history).text = state.coinsSpentLabel
        }
        requireView().findViewById<ConstraintLayout>(R.id.history_view).visibleOnlyIf(state.userHasWon)
    }

    private fun initSpecialRewardView(state: SweepstakesDetailContent) {
        val shouldShowSpecialRewardMsg = state.shouldShowSpecialRewardMsg
        requireView().findViewById<ConstraintLayout>(R.id.eligibility_view).visibleOnlyIf(shouldShowSpecialRewardMsg)
        if (shouldShowSpecialRewardMsg) {
            requireView().findViewById<TextView>(R.id.eligibility_detail_tv).text = state.specialRewardMsg
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any render that brings quantity options, because it creates the adapter
        // that render refills.
        setupSpinner(view)
        requireView().findViewById<ImageView>(R.id.info_icon).setOnClickListener { viewModel.onInfoClick() }
    }

    private fun setupSpinner(view: View) {
        adapter = SweepstakesAmountAdapter(view.context)
        requireView().findViewById<AccessibleAppCompatSpinner>(R.id.select_amount_spinner).also {
            it.adapter = adapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Only the index is sent, so it lines up with the quantitySelections list last
                    // put into the adapter.
                    viewModel.onAmountSelected(position)
                }

                // Losing the selection reports nothing to the view model.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    private fun showHeroImage(state: SweepstakesDetailContent) {
        state.imgUrlMedium?.takeIf {
            it.isNotEmpty()
        }?.let {
            with(requireView().findViewById<ImageView>(R.id.sweepstakes_image_view)) {
                visibility = View.VISIBLE
                // Glide.with(fragment) ties the load to this fragment's lifecycle, so the request
                // stops when the fragment is destroyed.
                Glide
                    .with(this@SweepstakesDetailFragment)
                    .load(it)
                    .fitCenter()
                    .into(this)
            }
        } ?: run {
            // Null and empty URLs both land here; INVISIBLE rather than GONE keeps the image's
            // space in the layout.
            requireView().findViewById<ImageView>(R.id.sweepstakes_image_view).visibility = View.INVISIBLE
        }
    }
}
