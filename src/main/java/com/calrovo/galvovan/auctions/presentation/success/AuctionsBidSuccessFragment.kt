/*
 * Shows the confirmation after a successful auction bid. The view model is built from the
 * navigation arguments, the binding is inflated with the toolbar titled, and render copies each
 * content snapshot onto the views. The button and the back event both go through the view model,
 * which navigates to the auctions landing page.
 */
package com.calrovo.galvovan.auctions.presentation.success

import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.databinding.FragmentAuctionsBidSuccessBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AuctionsBidSuccessFragment :
    BaseFragment<FragmentAuctionsBidSuccessBinding, AuctionsBidSuccessContent>() {

    private val navArgs: AuctionsBidSuccessFragmentArgs by navArgs()
    override val viewModel: AuctionsBidSuccessViewModel by viewModel {
        // These are passed by position, so the order must match the first three parameters of the
        // view model's constructor: name, coins, then image URL.
        parametersOf(
            navArgs.auctionName,
            navArgs.coins,
            navArgs.auctionImageUrl,
        )
    }

    override val amplitudeEventInfo: AmplitudeEventInfo =
        AmplitudeEventInfo(screenName = "AuctionsSuccessfulBid", pageTags = listOf(PageTag.AUCTIONS))

    override fun viewBinding(inflater: LayoutInflater): FragmentAuctionsBidSuccessBinding {
        val binder = FragmentAuctionsBidSuccessBinding.inflate(inflater)
        // The toolbar is set once, when the binding is created, rather than in render, so later
        // content updates do not reset it.
        setToolbarOptions(
            ToolbarOptions(
                resources.getString(R.string.title_success_page),
                null
            )
        )
        return binder
    }

    override fun FragmentAuctionsBidSuccessBinding.render(
        content: AuctionsBidSuccessContent
    ) {
        auctionName.text = content.auctionName
        coinAmountLabel.text = content.coinAmountLabel
        // The image is loaded only when the URL is neither null nor empty; otherwise the image
        // view keeps whatever the layout gave it. If loading fails, the empty-state drawable is
        // shown instead, and Glide.with ties the request to this fragment's lifecycle.
        if (!content.auctionImageURL.isNullOrEmpty()) {
            Glide
                .with(this@AuctionsBidSuccessFragment)
                .load(content.auctionImageURL)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(auctionsImage)
        }

        // The listener is replaced on every render rather than added, so repeated renders never
        // stack clicks.
        primaryButton.setOnClickListener {
            viewModel.ctaClick()
        }
    }
}
