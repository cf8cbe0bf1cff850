/*
 * Shows the detail screen for one health factor. Navigation arguments build a view model through
 * Koin, and each content passed to render becomes typed list items, may open the phone dialer, and
 * redraws a back arrow on the toolbar. lastDialedPhone is the only state kept across renders, and
 * it is carried through saved instance state so the dialer opens once per new number instead of on
 * every render. Toolbar clicks and the list items report back to the same view model.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorFooter
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorHeader
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationItems
import com.calrovo.galvovan.healthprofile.interactor.model.HealthRecommendationHeader
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactorFooterViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactorHeaderViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactorRecommendationViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthRecommendationHeaderViewHolder
import com.calrovo.galvovan.healthprofile.presentation.databinding.FragmentHealthFactorDetailBinding
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HealthFactorDetailFragment :
    BaseFragment<FragmentHealthFactorDetailBinding, HealthFactorDetailContent>() {
    /**
     * navArgs builds this from the fragment's arguments bundle through
     * HealthFactorDetailFragmentArgs.fromBundle.
     */
    private val args: HealthFactorDetailFragmentArgs by navArgs()

    // The phone number the dialer was last opened for, so a repeated render does not open it again.
    private var lastDialedPhone: String? = null

    /**
     * The six arguments are passed by position, so their order must match how the view model's
     * Koin definition reads its parameters.
     */
    override val viewModel by viewModel<HealthFactorDetailViewModel> {
        parametersOf(
            args.indicator,
            args.title,
            args.acuity,
            args.description,
            args.isHaScoreEnable,
            args.isFromUhc
        )
    }

    private val recommendationAdapter by viewScoped {
        Item.listAdapter()
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentHealthFactorDetailBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is restored before calling super, so any render that the base setup triggers
        // compares against the saved number rather than null and does not reopen the dialer after
        // recreation.
        savedInstanceState?.let { lastDialedPhone = it.getString(KEY_LAST_DIALED_PHONE) }
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvHealthfactor.adapter = recommendationAdapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // It is written even when null, so a cleared number is restored as null as well.
        outState.putString(KEY_LAST_DIALED_PHONE, lastDialedPhone)
    }

    override fun FragmentHealthFactorDetailBinding.render(content: HealthFactorDetailContent) {
        rvHealthfactor.recycledViewPool.apply {
            // Views of type 1 are never kept for recycling
            setMaxRecycledViews(1, 0)
        }

        // A null or empty list submits nothing, so the adapter keeps showing whatever list it had
        // before.
        content.healthRecommendationList?.let {
            if (it.isNotEmpty()) recommendationAdapter.submitList(asListItems(content))
        }

        content.phone?.let {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            if (it.isNotEmpty() && it != lastDialedPhone) {
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse(content.phone)
                startActivity(dialIntent)
            }
        }
        // This is set after the check, and also when phone is null or empty, so clearing the
        // number lets it open the dialer again later: "A" opens it, "A" again does not, null
        // resets it, then "A" opens it once more.
        lastDialedPhone = content.phone

        // This runs on every render and builds a fresh arrow drawable each time.
        showToolbarBackArrow()
    }

    private fun showToolbarBackArrow() {
        with(viewBinding) {
            healthprofileToolbar.isVisible = true

            healthprofileToolbar.apply {
                setNavigationIcon(
                    DrawerArrowDrawable(this@HealthFactorDetailFragment.context).apply {
                        color = ResourcesCompat.getColor(
                            this@HealthFactorDetailFragment.resources,
                            if (Ditto.getTheme().designSystem == DittoDesignSystem.ZALDATIX) {
                                R.color.white
                            } else {
                                R.color.black
                            },
                            null
                        )
                        // Progress 1 draws the drawable fully as a back arrow rather than the
                        // three-line menu icon.
                        progress = 1f
                    }
                )
                setNavigationOnClickListener {
                    // Back navigation is handed to the view model instead of popping the back
                    // stack here.
                    viewModel.onBackPressed()
                }
            }
        }
    }

    private fun asListItems(content: HealthFactorDetailContent): List<Item<*>> =
        content.healthRecommendationList.map {
            // Because this when has no else branch and is used as an expression, it must cover
            // every subtype of the list's element type; a new model type without a branch stops
            // compilation. Only the header item also receives isFromUhc from the navigation
            // arguments.
            when (it) {
                is HealthFactorRecommendationItems -> HealthFactorRecommendationViewHolder(
                    it,
                    viewModel
                )
                is HealthFactorHeader -> HealthFactorHeaderViewHolder(
                    it,
                    viewModel,
                    args.isFromUhc
                )
                is HealthFactorFooter -> HealthFactorFooterViewHolder("", viewModel)
                is HealthRecommendationHeader -> HealthRecommendationHeaderViewHolder(it)
            }
        }

    private companion object {
        /**
         * This is the Bundle key under which lastDialedPhone survives fragment recreation.
         */
        const val KEY_LAST_DIALED_PHONE = "last_dialed_phone"
    }
}
