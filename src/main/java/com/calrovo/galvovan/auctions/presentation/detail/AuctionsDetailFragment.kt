/*
 * Shows one auction's details and lets the user enter a bid, drawing every view from the
 * AuctionsDetailContent passed to render. The auction item id from the navigation arguments is
 * handed to the view model when it is first built. Each onStart passes the screen's event info and
 * the parsed auction type to the view model. Bid field edits and taps on the continue button go
 * back to the view model, and onStop hides the soft keyboard.
 */
package com.calrovo.galvovan.auctions.presentation.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.databinding.FragmentAuctionDetailsBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.requestAccessibilityFocus
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AuctionsDetailFragment :
    BaseFragment<FragmentAuctionDetailsBinding, AuctionsDetailContent>() {

    /**
     * Read lazily from the fragment's arguments, so it must not be read before they are set; both
     * the view model factory and onStart depend on it.
     */
    private val navArgs: AuctionsDetailFragmentArgs by navArgs()

    /**
     * Holds the watcher last attached to bidInput so the next render can detach it before adding a
     * fresh one; it is null until the first render that has auction content.
     */
    private var bidInputWatcher: TextWatcher? = null

    /**
     * Koin passes the auction item id as a parameter the first time it builds the view model.
     */
    override val viewModel: AuctionsDetailViewModel by viewModel {
        parametersOf(navArgs.auctionItemId)
    }

    /**
     * A new instance is built on every read; autoLogEventOnStart is false, and the same info is
     * handed to viewModel.onStart instead.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo
        get() = AmplitudeEventInfo(
            screenName = "AuctionsDetailsPage",
            pageTags = listOf(PageTag.AUCTIONS),
            autoLogEventOnStart = false
        )

    override fun onStart() {
        super.onStart()
        // valueOf needs the type string to match an AuctionsType constant name exactly, case
        // included; any other string throws IllegalArgumentException on every start.
        viewModel.onStart(amplitudeEventInfo, AuctionsType.valueOf(navArgs.type))
    }

    override fun onStop() {
        super.onStop()
        view?.hideKeyboard()
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentAuctionDetailsBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = viewBinding
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * When auctionsContent is null, only the scroll view and, if its content is present, the
     * balance widget are updated; every other view keeps what the previous render set.
     */
    override fun FragmentAuctionDetailsBinding.render(content: AuctionsDetailContent) {
        auctionDetailsScrollView.visibleOnlyIf(content.isVisible)
        if (content.miniBalanceWidgetContent != null) {
            rewardsBalanceWidget.setContent(content.miniBalanceWidgetContent)
        }
        content.auctionsContent?.let { auctionsContent ->
            titleTv.text = auctionsContent.displayName
            requiredCoinsTv.text = content.requiredCoinsText
            numberBidsTv.text = content.numBidsLabel
            // Exactly one of the two bid count labels is shown: the plain one while userWon is
            // false, the final one once it is true.
            numberBidsTv.setVisibleElseGone(!content.userWon)
            numberBidsFinalTv.text = content.numBidsLabel
            numberBidsFinalTv.setVisibleElseGone(content.userWon)
            // Shown when either flag holds, so a won auction keeps its remaining time line even
            // when showRemainingTime is false.
            remainingTimeTv.setVisibleElseGone(auctionsContent.showRemainingTime || content.userWon)
            remainingTimeTv.text = content.remainingTimeText
            itemDetailBodyTv.text = auctionsContent.description
            endOnTv.text = content.endDateText
            coinsSpentTv.setVisibleElseGone(content.userWon)
            coinsSpentTv.text = content.coinsSpentText
            recentBidderTitleTv.setVisibleElseGone(content.showRecentBidder)
            recentBidderLayout.setVisibleElseGone(content.showRecentBidder)
            recentBidderTv.text = auctionsContent.recentBidder
            divider.setVisibleElseGone(!content.userWon)
            dividerLine2.setVisibleElseGone(!content.userWon)
            coinsToBidTv.setVisibleElseGone(content.showBidInput)
            bidInput.setVisibleElseGone(content.showBidInput)
            // Detaching the old watcher first keeps a single listener on bidInput; without it each
            // render would add another, and afterInputTextChanged would fire once per earlier
            // render on every keystroke.
            bidInputWatcher?.let { bidInput.removeTextChangedListener(it) }
            bidInputWatcher =
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // Intentionally empty
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Intentionally empty
                    }

                    override fun afterTextChanged(s: Editable?) {
                        viewModel.afterInputTextChanged()
                    }
                }
            bidInput.addTextChangedListener(bidInputWatcher)
            continueButton.setVisibleElseGone(content.showContinueButton)
            continueButton.text = content.continueButtonText
            // The listener is replaced on each render and reads the field's text at tap time,
            // passing it as an unparsed string.
            continueButton.setOnClickListener {
                viewModel.handleCtaClick(bidInput.text.toString())
            }

            legalDetailsTv.setVisibleElseGone(content.showLegalText)
            legalDetailsTv.text = content.legalText
            legalDetailsTv.movementMethod = LinkMovementMethod.getInstance()

            bidInputErrorTv.setVisibleElseGone(!content.errorMessage.isNullOrEmpty())
            bidInputErrorTv.text = content.errorMessage
            bidInputErrorTv.contentDescription = content.errorMessageContentDescription
            // Focus is requested on every render that carries an error, not only when the error
            // first appears.
            if (!content.errorMessage.isNullOrEmpty()) {
                bidInputErrorTv.requestAccessibilityFocus()
            }

            winView.setVisibleElseGone(content.showWinView)

            // If the load fails, Glide shows the avatar placeholder; the request is bound to this
            // fragment's lifecycle.
            Glide.with(this@AuctionsDetailFragment)
                .load(content.recentBidderImgUrl)
                .error(R.drawable.ic_avatar_placeholder)
                .fitCenter()
                .into(recentBidderIv)

            Glide.with(this@AuctionsDetailFragment)
                .load(auctionsContent.imageUrl)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(auctionImageView)
        }
    }

    override val viewTag: String
        get() = "zaldatix:rally app:rewards:AuctionsDetailsPage"
}
