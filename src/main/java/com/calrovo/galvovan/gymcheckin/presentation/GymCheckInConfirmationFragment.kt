/*
 * Shows the confirmation step of gym check-in. It reads a GymCheckInConfirmationInput from the
 * navigation args, passes it to a Koin-created GymCheckInConfirmationViewModel and renders
 * GymCheckInConfirmationContent into the layout. User actions (the confirm button, the FAQ menu
 * item and the reward-rules link in the fine print) go to the view model and are not handled here.
 * onViewCreated sets up accessibility and click wiring once, while render can run again and again
 * with new content or with null.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setSpanForAnnotationType
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import com.calrovo.galvovan.gymcheckin.presentation.databinding.FragmentGymCheckInConfirmationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class GymCheckInConfirmationFragment : BaseFragment<FragmentGymCheckInConfirmationBinding, GymCheckInConfirmationContent?>() {
    private val navArgs: GymCheckInConfirmationFragmentArgs by navArgs()
    /**
     * The parameter lambda reads navArgs only when the view model is first created, so the
     * fragment's arguments must hold "input" by then or fromBundle throws.
     */
    override val viewModel: GymCheckInConfirmationViewModel by viewModel { parametersOf(navArgs.input) }

    override fun viewBinding(inflater: LayoutInflater): FragmentGymCheckInConfirmationBinding {
        return FragmentGymCheckInConfirmationBinding.inflate(inflater).apply {
            setToolbarOptions(
                ToolbarOptions(
                    title = getString(R.string.gym_check_in_screen_title),
                    menuId = R.menu.menu_gym_check_in,
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.setupViewsForAccessibility()
        viewBinding.bindClicks()
    }

    /**
     * Null content hides the whole container and leaves the old texts in place. Non-null content
     * shows the container and overwrites all five text fields.
     */
    override fun FragmentGymCheckInConfirmationBinding.render(content: GymCheckInConfirmationContent?) {
        containerLayout.visibleOnlyIf(content != null)
        if (content == null) {
            return
        }
        title.text = content.title
        address.text = content.address
        confirmationButton.text = content.confirmationButtonText
        activityDetailsBody.text = content.activityDetailsBody
        expirationDateText.text = content.expirationDateText
    }

    /**
     * Only the faq item is consumed here and reported as handled. Any other item goes to the
     * superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.faq) {
            viewModel.onFaqClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun FragmentGymCheckInConfirmationBinding.bindClicks() {
        confirmationButton.setOnClickListener { viewModel.onConfirmClick() }
        // Only the part of the string resource marked with the "reward_rules" annotation becomes a
        // clickable link, and a tap on it goes to the view model.
        finePrintBody.text = getText(R.string.gym_check_in_confirmation_the_fine_print_body)
            .setSpanForAnnotationType(
                "reward_rules",
                ClickableWebLinkSpan {
                    viewModel.onRewardRulesClick()
                }
            )
    }

    private fun FragmentGymCheckInConfirmationBinding.setupViewsForAccessibility() {
        headerContainer.setAccessibilityHeadingCompat(true)
        activityDetailsTitle.setAccessibilityHeadingCompat(true)
        finePrintTitle.setAccessibilityHeadingCompat(true)
        // The image description is built by filling the generic image template with the localized
        // gym label.
        gymImage.contentDescription =
            getString(R.string.x_image, getString(R.string.gym_check_in_vo_gym))
    }

    /**
     * A fixed screen identifier that this fragment exposes through the base class contract.
     */
    override val viewTag: String = "examplecorp:example app:healthactivity:GCIGymConfirmation"
}
