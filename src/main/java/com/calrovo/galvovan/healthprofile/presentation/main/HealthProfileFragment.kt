/*
 * Shows the health profile screen and builds its list from the content it is given. The navigation
 * arguments serve two purposes: they are passed to the view model as parameters, and they control
 * the layout. When the user is in the first-run or post-survey flow, the bottom buttons are shown.
 * Otherwise the toolbar gets back navigation. Each render call turns completed-survey content into
 * view-holder items and submits them to one shared adapter. Incomplete-survey content instead
 * hands control to the view model's dashboard redirect.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.adapter.BloodPressureViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.BloodSugarViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.BmiViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.CholesterolViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactorViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthProfileAvatarViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthScoreViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.LegalTextViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.RallyAgeViewHolder
import com.calrovo.galvovan.healthprofile.presentation.adapter.YourNumberHeaderViewHolder
import com.calrovo.galvovan.healthprofile.presentation.databinding.FragmentHealthprofileBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Displays Rally age, health factors and user info cards
 */
class HealthProfileFragment : BaseFragment<FragmentHealthprofileBinding, HealthProfileContent>() {

    override fun viewBinding(inflater: LayoutInflater) = FragmentHealthprofileBinding.inflate(inflater)
    /**
     * Single adapter, held with viewScoped, that setupRecyclerView attaches and render feeds with
     * fresh item lists.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }
    private val args: HealthProfileFragmentArgs by navArgs()
    /**
     * Koin's parametersOf is positional, so these five values must stay in the order the view
     * model definition expects.
     */
    override val viewModel: HealthProfileViewModel by viewModel {
        parametersOf(args.isFtue, args.isPostSurvey, args.isFromUhc, args.surveyId, args.surveyHeader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        // The adapter and layout manager are attached first, so rendered lists have somewhere to
        // go.
        setupRecyclerView()

        // Passes true when the screen is part of either the first-run flow or the post-survey
        // flow.
        viewModel.onViewCreated(args.isFtue || args.isPostSurvey)

        binding.goToDashboardButton.setOnClickListener { viewModel.goToDashboard() }
        binding.setAGoalButton.setOnClickListener { viewModel.setAGoal() }

        binding.healthprofileToolbar.title = getString(R.string.health_profile_screen_title)
        // Back navigation appears only outside the first-run and post-survey flows. Inside those
        // flows, render shows buttonsSection instead.
        if (!(args.isFtue || args.isPostSurvey)) {
            binding.healthprofileToolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationContentDescription(R.string.back)
                setNavigationOnClickListener { viewModel.onBackPressed(BackEventSource.TOOLBAR) }
            }
        }

        // Only isFtue is reported here, so the post-survey and regular entries are not told apart.
        viewModel.amplitudeHealthProfilePageNav(args.isFtue)
    }

    /**
     * The tag depends on isFtue alone, so a post-survey visit is tagged as Recurring.
     */
    override val viewTag: String
        get() = if (args.isFtue) "zaldatix:rally app:dashboard:HealthProfile.Onboarding" else "zaldatix:rally app:dashboard:HealthProfile.Recurring"

    override fun FragmentHealthprofileBinding.render(content: HealthProfileContent) {
        // When the survey is not completed, nothing here touches the list or sections. Leaving the
        // screen is left to the view model.
        if(content.survey_completed){
            rvHealthprofile.visible()
            buttonsSection.visibleOnlyIf(args.isFtue || args.isPostSurvey)
            incompleteProfileSection.gone()
            adapter.submitList(asListItems(content))
            // Scrolling happens only if all three conditions hold: there are items, the view model
            // reports health factors as loaded, and the user did not arrive from UHC.
            if (content.healthProfileItemList.isNotEmpty() && viewModel.isHealthFactorLoaded() && !args.isFromUhc) {
                lifecycleScope.launch {
                    // The scroll runs in a coroutine 100 ms after this render call returns, not at
                    // the moment the list is submitted.
                    delay(100)
                    rvHealthprofile.scrollToPosition(if (args.isFromUhc) 1 else 2)
                }
            }
        }else{
            viewModel.goToDashboardIfNotFinishSurvey()
        }


    }

    private fun setupRecyclerView() {
        viewBinding.rvHealthprofile.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@HealthProfileFragment.adapter
        }
    }

    /**
     * Preserves the order of healthProfileItemList, producing exactly one view holder per content
     * entry. Because the when is used as an expression, it must cover every content type.
     * YourNumberHeader and LegalText map to object holders that carry no data.
     */
    private fun asListItems(content: HealthProfileContent): List<Item<*>> {
        return content.healthProfileItemList.map { item ->
            when (item) {
                is UserDataContent -> HealthProfileAvatarViewHolder(item, viewModel)
                is RallyAgeContent -> RallyAgeViewHolder(
                    item,
                    content.rallyageConfigOn,
                    content.retakeButtonText
                ) {
                    // The retake callback from the Rally age card opens the survey.
                    viewModel.goToSurvey()
                }
                is HealthFactorsContent -> HealthFactorViewHolder(item, viewModel, args.isFromUhc)
                is YourNumberHeader -> YourNumberHeaderViewHolder
                is BmiContent -> BmiViewHolder(item)
                is BloodPressureContent -> BloodPressureViewHolder(item)
                is CholesterolContent -> CholesterolViewHolder(item)
                is BloodSugarContent -> BloodSugarViewHolder(item)
                is UserFactsContent -> HealthScoreViewHolder(childFragmentManager, item, content.healthScoreConfigOn, args.isFromUhc, content.retakeButtonText, viewModel) {
                    // The health score card's callback also opens the survey, the same as the
                    // Rally age card.
                    viewModel.goToSurvey()
                }
                is LegalText -> LegalTextViewHolder
            }
        }
    }

    companion object
}
