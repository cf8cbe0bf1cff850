/*
 * Shows a message and a call-to-action button for one reward type, which is chosen when the
 * fragment is created. newInstance stores the type's name in the arguments, and the fragment
 * parses it back lazily. The fragment then hands the type, together with the parent fragment's
 * RallyRewardsViewModel, to its own view model. The type also picks the analytics event name.
 * Content passed to render fills in the text and the button, and button clicks go back to the view
 * model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentRallyRewardsWebviewBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RallyRewardsWebViewFragment :
    BaseFragment<FragmentRallyRewardsWebviewBinding, RallyRewardsWebViewContent>() {

    /**
     * This throws if the argument is missing (requireNotNull) or is not an exact enum constant
     * name (valueOf). newInstance writes type.name, so the value round-trips.
     */
    private val type by lazy(NONE) {
        RallyRewardsWebViewContent.Type.valueOf(requireNotNull(arguments?.getString(ARG_TYPE)))
    }

    override val viewModel: RallyRewardsWebViewViewModel by viewModel {
        parametersOf(type, parentViewModel)
    }

    /**
     * This works only when the fragment is hosted as a child fragment, because
     * requireParentFragment throws otherwise. The view model is resolved in the parent's scope,
     * not this fragment's.
     */
    private val parentViewModel: RallyRewardsViewModel by lazy(NONE) {
        requireParentFragment().getViewModel<RallyRewardsViewModel>()
    }

    override val amplitudeEventInfo: AmplitudeEventInfo
        get() = when (type) {
            RallyRewardsWebViewContent.Type.AUCTIONS -> AmplitudeEventInfo("AuctionHomePage")
            RallyRewardsWebViewContent.Type.DONATIONS -> AmplitudeEventInfo("DonationHomePage")
            RallyRewardsWebViewContent.Type.DIRECT_EXCHANGE -> AmplitudeEventInfo("DirectExchangeHomePage")
        }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentRallyRewardsWebviewBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ctaButton.setOnClickListener { viewModel.onCtaClick() }
    }

    override fun FragmentRallyRewardsWebviewBinding.render(content: RallyRewardsWebViewContent) {
        // The view updates wait until the view lifecycle is resumed, and the block is cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            messageText.visible()
            ctaButton.visible()
            messageText.text = content.message
            ctaButton.text = content.cta
        }
    }

    companion object {
        private const val ARG_TYPE = "RallyRewardsWebViewFragment.ARG_TYPE"

        fun newInstance(type: RallyRewardsWebViewContent.Type) =
            RallyRewardsWebViewFragment().apply {
                arguments = bundleOf(ARG_TYPE to type.name)
            }
    }
}
