/*
 * Shows the gym check-in details screen by copying each GymCheckInDetailsContent it is given onto
 * the bound views. The navigation arguments are read lazily and passed to the view model. The
 * toolbar, set up when the view is inflated, supplies a menu whose FAQ item is routed back to the
 * view model. Button taps call the callbacks held in the content from the latest render.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.view.LayoutInflater
import android.view.MenuItem
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.gymcheckin.presentation.databinding.FragmentGymCheckInDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class GymCheckInDetailsFragment :
    BaseFragment<FragmentGymCheckInDetailsBinding, GymCheckInDetailsContent>() {

    private val args by navArgs<GymCheckInDetailsFragmentArgs>()

    /**
     * Koin receives configId first and isAfterCheckInConfirmation second, so the view model's
     * constructor must take them in that order; reading args here goes through fromBundle, which
     * throws if configId is absent.
     */
    override val viewModel by viewModel<GymCheckInDetailsViewModel> {
        parametersOf(args.configId, args.isAfterCheckInConfirmation)
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentGymCheckInDetailsBinding {
        val binding = FragmentGymCheckInDetailsBinding.inflate(inflater)
        // The menu set here provides the R.id.faq item that onOptionsItemSelected checks for.
        setToolbarOptions(
            toolbarOptions = ToolbarOptions(
                getString(R.string.gym_check_in_screen_title),
                menuId = R.menu.menu_gym_check_in,
            )
        )
        return binding
    }

    override fun FragmentGymCheckInDetailsBinding.render(content: GymCheckInDetailsContent) {
        titleText.text = content.title

        // For each optional text, null both hides the view and clears its text, so an earlier
        // value is not left in place.
        coinsText.visibleOnlyIf(content.coinsText != null)
        coinsText.text = content.coinsText
        rewardDollarsText.visibleOnlyIf(content.giftCardDollarsText != null)
        rewardDollarsText.text = content.giftCardDollarsText

        currentGymBanner.setContent(content = content.currentGym)

        belowIllustrationTitleText.text= content.belowIllustrationTitle
        belowIllustrationBodyText.text= content.belowIllustrationBody

        primaryButton.visibleOnlyIf(content.primaryButton != null)
        // The text and listener are set even when the button is hidden; each render replaces the
        // listener, so a tap calls the onClick from the most recent content, and does nothing if
        // primaryButton has become null.
        primaryButton.text = content.primaryButton?.text ?: ""
        primaryButton.setOnClickListener {
            content.primaryButton?.onClick?.invoke()
        }

        secondaryButton.visibleOnlyIf(content.secondaryButton != null)
        secondaryButton.text = content.secondaryButton?.text ?: ""
        secondaryButton.setOnClickListener {
            content.secondaryButton?.onClick?.invoke()
        }

        youCheckedInBanner.setContent(content = content.youCheckedIn)

        // The spacer shows only when there is no checked-in banner content, standing in for the
        // space the banner would take.
        extraSpaceAboveProgramDetails.visibleOnlyIf(content.youCheckedIn == null)
        programDetailsBodyText.text = content.programDetailsBody
        programDetailsExpirationText.text = content.programExpirationText

        // Only the container's visibility depends on isVisible; every child view is still updated,
        // so the content is already in place when the container is shown.
        gymCheckInScreenContainer.visibleOnlyIf(content.isVisible)
        titleText.setAccessibilityHeadingCompat(isHeading = true)
        belowIllustrationTitleText.setAccessibilityHeadingCompat(isHeading = true)
        programDetailsTitleText.setAccessibilityHeadingCompat(isHeading = true)
        // The spoken descriptions come from separate content fields, so screen readers do not read
        // the visual text of these views.
        coinsText.contentDescription = content.coinsVoText
        rewardDollarsText.contentDescription = content.giftCardDollarsVoText
        currentGymBanner.contentDescription = content.currentGymBannerVoText
        gymImage.contentDescription = content.gymImageVoText
        programDetailsExpirationGroup.contentDescription = content.programExpirationVoText
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A FAQ tap is consumed by returning true, and any other item falls through to the default
        // handling.
        return if (item.itemId == R.id.faq) {
            viewModel.onFaqClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
