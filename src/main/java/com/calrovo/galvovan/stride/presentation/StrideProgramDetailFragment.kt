/*
 * Shows one step program's details and available rewards. Navigation arguments become the view
 * model's construction parameters, render copies a StrideProgramDetailContent into the bound
 * views, and a CTA tap is passed back to the view model without arguments. Analytics page args and
 * the toolbar title come straight from the arguments and resources, not from the content.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideProgramDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class StrideProgramDetailFragment :
    BaseFragment<FragmentStrideProgramDetailBinding, StrideProgramDetailContent>() {

    private val navArgs: StrideProgramDetailFragmentArgs by navArgs()

    /**
     * The parameters are positional: StrideArgsData carrying activityId and startDate, then level,
     * then from. levelAmount is not passed here and is read only by the analytics page args.
     */
    override val viewModel: StrideProgramDetailViewModel by viewModel {
        parametersOf(
            StrideArgsData(
                navArgs.activityId,
                navArgs.startDate
            ),
            navArgs.level,
            navArgs.from
        )
    }

    /**
     * Rebuilt on every read, so levelAmount 5000 gives "chosenStepGoal=5000", and a missing
     * levelAmount, which the args default to 0, gives "chosenStepGoal=0".
     */
    override val amplitudeEventInfo: AmplitudeEventInfo
        get() = AmplitudeEventInfo(
            screenName = "StrideProgramDetails",
            pageArgs = listOf("chosenStepGoal=${navArgs.levelAmount}")
        )

    override fun viewBinding(inflater: LayoutInflater): FragmentStrideProgramDetailBinding {
        val binding = FragmentStrideProgramDetailBinding.inflate(inflater)
        // The toolbar title is set while the binding is created, before the view is attached.
        setToolbarOptions(ToolbarOptions(resources.getString(R.string.title_stride)))
        return binding
    }

    override fun FragmentStrideProgramDetailBinding.render(content: StrideProgramDetailContent) {
        with(content) {
            // When isVisible is false the detail block is hidden and none of the fields below are
            // assigned, so the views keep whatever they showed before.
            detailContent.visibleOnlyIf(isVisible)
            if (isVisible) {
                availableRewardsCoin.text = rewardCoin
                // An empty gift-card string hides that line, but its text is still assigned.
                availableRewardsGiftCard.visibleOnlyIf(rewardGiftCard.isNotEmpty())
                availableRewardsGiftCard.text = rewardGiftCard
                // An empty URL skips the Glide load entirely, leaving the image view's current
                // drawable in place.
                if (levelIconUrl.isNotEmpty())
                    Glide.with(this@StrideProgramDetailFragment).load(levelIconUrl).into(activityLevelIcon)
                if (deviceIconUrl.isNotEmpty())
                    Glide.with(this@StrideProgramDetailFragment).load(deviceIconUrl).into(deviceIcon)
                activityLevelStepCount.text = levelAmount
                activityLevelTitle.text = levelCopyName
                // A null or empty deviceName hides the device row, while the title still receives
                // the value, which may be null.
                deviceGroup.visibleOnlyIf(!deviceName.isNullOrEmpty())
                deviceTitle.text = deviceName
                programDetailsDescription.text = description
                programDetailsExpireDate.text = expirationDate
                title.setAccessibilityHeadingCompat(true)
                programDetailsTitle.setAccessibilityHeadingCompat(true)
                // Spoken labels come from the vo fields rather than the visible text;
                // voDeviceGroup may be null.
                availableRewardsCoin.contentDescription = voRewardCoin
                availableRewardsGiftCard.contentDescription = voRewardGiftCard
                illustration.contentDescription = voImage
                deviceGroup.contentDescription = voDeviceGroup
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ctaButton.setOnClickListener {
            viewModel.onCtaClicked()
        }
    }

    override val viewTag = "zaldatix:rally app:rewards:StrideProgramDetails"
}
