/*
 * Shows the details of one charity within a donation period and lets the user type and submit a
 * donation amount. The view model is built by Koin from the period and charity ids in the
 * navigation arguments. render copies each CharityDetailsContent onto the binding's views and
 * rebinds the input and button listeners. Each text edit goes through donateInputWatcher to
 * afterInputTextChanged, and the continue button sends the text as it stands at click time to
 * onContinueClick.
 */
package com.calrovo.galvovan.donations.presentation.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.donations.presentation.R
import com.calrovo.galvovan.donations.presentation.databinding.FragmentDonationDetailBinding
import com.calrovo.galvovan.donations.presentation.detail.progressView.DonationProgressDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CharityDetailsFragment : BaseFragment<FragmentDonationDetailBinding, CharityDetailsContent>() {

    private val navArg: CharityDetailsFragmentArgs by navArgs()

    /**
     * Both ids are strings, so their order here, period id first and charity id second, is the
     * only thing that tells them apart in the injected parameters.
     */
    override val viewModel: CharityDetailsViewModel by viewModel {
        parametersOf(navArg.donationPeriodId, navArg.charityId)
    }

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(
        "DonationsRewardsDetails",
        listOf(PageTag.REWARDS)
    )

    override fun viewBinding(inflater: LayoutInflater): FragmentDonationDetailBinding {
        return FragmentDonationDetailBinding.inflate(inflater)
    }

    /**
     * Only afterTextChanged does work, passing the full current text on every edit. The watcher is
     * kept in a field so the same instance can be removed before it is added again in render.
     */
    private val donateInputWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(text: Editable?) {
            viewModel.afterInputTextChanged(text.toString())
        }
    }

    /**
     * Every view is set from the given content on each call, so a field left unset here keeps
     * whatever an earlier call gave it.
     */
    override fun FragmentDonationDetailBinding.render(content: CharityDetailsContent) {
        contentView.visibleOnlyIf(content.showContent)
        // When the widget content is null the balance widget is not touched and keeps its previous
        // content.
        content.miniBalanceWidgetContent?.let { contentProvider ->
            rewardsBalanceWidget.setContent(contentProvider)
        }
        charityName.text = content.charityName
        progressView.setCoinsAmount(content.donationsProgressAmount)
        progressView.setCheckPointLabels(content.donationsProgressCheckPointLabels)
        progressView.setCenterInfo(
            DonationProgressDelegate.CenterInfoAttributes(
                content.donationsProgressCoinsDonatedTitleLabel,
                content.donationsProgressCoinsDonatedSubtitleLabel
            )
        )
        progressView.contentDescription = content.donationsProgressContentDescription

        remainTime.visibleOnlyIf(content.showRemainTime)
        remainTime.text = content.remainTime
        remainTime.contentDescription = content.remainTimeVo

        // A null or empty message hides the view, and the text is still assigned either way.
        errorMessage.visibleOnlyIf(!content.errorMessage.isNullOrEmpty())
        errorMessage.text = content.errorMessage
        errorMessage.contentDescription = content.errorMessageContentDescription

        recentDonorGroup.visibleOnlyIf(content.showRecentDonor)
        recentDonorName.text = content.recentDonorName
        recentDonorAmount.text = content.recentDonorAmount
        // An empty URL skips loading and leaves the previous avatar in place. A failed load shows
        // the empty-state rewards drawable instead.
        if (content.recentDonorAvatarUrl.isNotEmpty()) {
            Glide.with(this@CharityDetailsFragment)
                .load(content.recentDonorAvatarUrl)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(recentDonorAvatar)
        }
        // Losing focus hides the keyboard for that input view.
        donateInput.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                activity?.hideKeyboard(view)
            }
        }

        // Removing first keeps exactly one watcher attached, since render can run many times.
        // Without it, each render would add another watcher, and one edit would call
        // afterInputTextChanged once per render so far.
        donateInput.removeTextChangedListener(donateInputWatcher)
        donateInput.addTextChangedListener(donateInputWatcher)

        // The amount comes from the input at click time, not from the content.
        continueButton.setOnClickListener {
            activity?.hideKeyboard()
            viewModel.onContinueClick(donateInput.text.toString())
        }

        aboutTitle.text = content.aboutTitle
        aboutDescription.text = content.aboutDescription

        // The description and the coins-left text are shown or hidden together.
        if (content.isSpecialRewards) {
            specialRewardsDescriptionTv.visible()
            specialRewardsCoinsRemainingTv.visible()
            specialRewardsDescriptionTv.text = content.specialRewardDetailsText
            specialRewardsCoinsRemainingTv.text = content.specialRewardCoinsLeftText
        } else {
            specialRewardsDescriptionTv.gone()
            specialRewardsCoinsRemainingTv.gone()
        }

        // The group is only ever hidden here, so later content with isGoalReached false does not
        // make it visible again.
        if (content.isGoalReached) {
            groupHideAsGoalReached.gone()
        }
    }

    override val viewTag: String = "acme:sample app:rewards:DonationsRewardsDetails"
}
