/*
 * Shows the donation success screen. Navigation arguments are passed into the view model when it
 * is created, and each content value is drawn into the bound views. The button hands its click to
 * the view model, and the view and analytics tags identify the page.
 */
package com.calrovo.galvovan.donations.presentation.success

import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.donations.presentation.R
import com.calrovo.galvovan.donations.presentation.databinding.FragmentDonationsSuccessBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DonationsSuccessFragment : BaseFragment<FragmentDonationsSuccessBinding, DonationsSuccessContent>() {
    private val navArgs: DonationsSuccessFragmentArgs by navArgs()

    /**
     * The view model is created lazily on first access, so navArgs is read then; name, coins and
     * image URL are passed in the order the view model constructor expects.
     */
    override val viewModel: DonationsSuccessViewModel by viewModel {
        parametersOf(navArgs.charityName, navArgs.coins, navArgs.charityImageUrl)
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentDonationsSuccessBinding.inflate(inflater).apply {
        setToolbarOptions(ToolbarOptions(resources.getString(R.string.title_success_page), null))
    }

    override fun FragmentDonationsSuccessBinding.render(content: DonationsSuccessContent) {
        charityName.text = content.charityName
        coinAmountLabel.text = content.coinAmountLabel
        // An empty URL, as in the initial default content, skips image loading and leaves the
        // image view as it was.
        if (content.imageURL.isNotEmpty()) {
            Glide.with(this@DonationsSuccessFragment)
                .load(content.imageURL)
                .fitCenter()
                .into(donationsImage)
        }

        // The listener is set again on every render; each new one replaces the last, so a click
        // still triggers ctaClick only once.
        primaryButton.setOnClickListener {
            viewModel.ctaClick()
        }
    }

    override val viewTag: String
        get() = "zaldatix:rally app:rewards:DonationsSuccess"

    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = "DonationsSuccess",
        pageTags = listOf(PageTag.REWARDS)
    )
}
