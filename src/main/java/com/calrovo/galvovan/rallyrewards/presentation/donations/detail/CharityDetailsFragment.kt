/*
 * Shows one charity's details inside a donation period and collects a donation amount, with the
 * view model built from the two navigation arguments. Each call to render rebinds every view from
 * the given CharityDetailsContent: visibility, texts, the recent-donor avatar and the input
 * listeners. User edits go back to the view model through afterInputTextChanged, and the continue
 * button sends the typed amount to onContinueClick. The fragment keeps the text watcher it last
 * attached so that the next render can swap it out instead of stacking another one.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.view.YourOverviewBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CharityDetailsFragment : BaseFragment<CharityDetailsContent>() {

    override val layoutId: Int = R.layout.fragment_donation_detail

    /**
     * Parsed from the fragment's arguments bundle through CharityDetailsFragmentArgs.fromBundle,
     * so a missing or null id fails when this is first read.
     */
    private val navArg: CharityDetailsFragmentArgs by navArgs()

    /**
     * Watcher attached by the most recent render, or null before the first render.
     */
    private var donateInputWatcher: TextWatcher? = null

    /**
     * parametersOf passes its values by position, so the period id must stay first and the charity
     * id second to match the view model's injected parameters.
     */
    override val viewModel: CharityDetailsViewModel by viewModel {
        parametersOf(navArg.donationPeriodId, navArg.charityId)
    }

    override fun render(content: CharityDetailsContent) {
        requireView().findViewById<ConstraintLayout>(R.id.content_view)
            .visibleOnlyIf(content.showContent)

        requireView().findViewById<YourOverviewBanner>(R.id.your_overview_banner).setContent(
            content.coinsBalance.toString(),
            content.giftCardBalanceText
        )

        requireView().findViewById<TextView>(R.id.charity_name).text = content.charityName

        // The error view is shown only for a non-null, non-empty message, and its text is still
        // assigned, so a null message clears the old text.
        requireView().findViewById<TextView>(R.id.error_message)
            .visibleOnlyIf(!content.errorMessage.isNullOrEmpty())

        requireView().findViewById<TextView>(R.id.error_message).text = content.errorMessage
        requireView().findViewById<TextView>(R.id.more_info_remain_coins).text =
            content.moreInfoRemainCoins
        requireView().findViewById<TextView>(R.id.more_info_description).text =
            content.moreInfoDescription

        requireView().findViewById<ConstraintLayout>(R.id.recent_donor_group)
            .visibleOnlyIf(content.showRecentDonor)

        requireView().findViewById<TextView>(R.id.recent_donor_name).text =
            content.recentDonorName
        requireView().findViewById<TextView>(R.id.recent_donor_amount).text =
            content.recentDonorAmount
        // An empty URL skips loading, and the image view keeps whatever it last showed.
        if (content.recentDonorAvatarUrl.isNotEmpty()) {
            Glide
                .with(this)
                .load(content.recentDonorAvatarUrl)
                .fitCenter()
                .into(requireView().findViewById<ImageView>(R.id.recent_donor_avatar))
        }

        requireView().findViewById<EditText>(R.id.donate_input).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity?.hideKeyboard(v)
            }
        }

        // Detaching the previous watcher keeps one watcher per field; otherwise each render would
        // add another, and every edit would call afterInputTextChanged once per past render.
        donateInputWatcher?.let {
            requireView().findViewById<EditText>(R.id.donate_input).removeTextChangedListener(it)
        }
        requireView().findViewById<EditText>(R.id.donate_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.afterInputTextChanged(s.toString())
            }
        }.also { donateInputWatcher = it })

        // The keyboard is hidden first, and then the raw field text is passed on unchecked, so any
        // parsing or validation of the amount is up to the view model.
        requireView().findViewById<Button>(R.id.continue_button).setOnClickListener {
            activity?.hideKeyboard()
            viewModel.onContinueClick(requireView().findViewById<EditText>(R.id.donate_input).text.toString())
        }
    }
}
