/*
 * Shared rewards captcha screen, where subclasses supply only the phrase to type. The fragment
 * sets up a CaptchaView with a validator built from that phrase and forwards each correct letter,
 * wrong letter and completion to CaptchaAttestViewModel. The view model's content then drives
 * render. Render shows or clears the error and, once the captcha is completed, fades in the
 * completed layout before telling the view model the animation has ended.
 */
package com.calrovo.galvovan.rewards.common.ui.captcha

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.startAnimationSuspending
import com.calrovo.galvovan.rewards.common.ui.databinding.FragmentCaptchaAttestBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractCaptchaAttestFragment :
    BaseFragment<FragmentCaptchaAttestBinding, CaptchaAttestContent>() {

    /**
     * Phrase the user must type, used both to build the validator and to fill the header's content
     * description.
     */
    abstract fun getCaptchaString(): String

    override val viewModel: CaptchaAttestViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentCaptchaAttestBinding.inflate(inflater)

    open fun getHeaderText(): String {
        return getString(R.string.captcha_to_confirm_that_you_nailed_this_activity)
    }

    /**
     * Returning null keeps whatever content description the header view already has, since the
     * assignment below is skipped.
     */
    open fun getHeaderContentDescription(): String? {
        return getString(R.string.captcha_header_content_description, getCaptchaString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The white close icon is used only under the ZALDATIX design system; every other design
        // system gets the default icon.
        setToolbarOptions(
            ToolbarOptions(
                title = getString(R.string.captcha_screen_title),
                navigationIcon = if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) R.drawable.ic_close_white else R.drawable.ic_close,
                navigationContentDescription = resources.getString(R.string.close)
            )
        )
        viewBinding.apply {
            captchaHeader.text = getHeaderText()
            captchaHeader.setAccessibilityHeadingCompat(true)
            val headerContentDescription = getHeaderContentDescription()
            if (headerContentDescription != null) {
                captchaHeader.contentDescription = headerContentDescription
            }
            // The validator upper-cases the phrase and splits it into chunks. Each listener
            // callback only forwards to the view model, which decides what content to render next.
            captchaView.setUp(AttestationCaptchaValidator(getCaptchaString()),
                object : CaptchaView.CaptchaViewListener {
                    override fun onCharInputSuccessful() {
                        viewModel.onCaptchaLetterInputSuccessful()
                    }

                    override fun onCharInputError() {
                        viewModel.onCaptchaLetterInputError()
                    }

                    override fun onCompleted() {
                        viewModel.onCaptchaFinished()
                    }
                })
            // Moves focus onto the captcha input right after setup, so typing can start without
            // first tapping the field.
            captchaView.requestFocus()
        }
    }

    override fun FragmentCaptchaAttestBinding.render(content: CaptchaAttestContent) {
        // Error state is reapplied on every render, so content without the error flag clears any
        // error shown earlier.
        if (content.showCaptchaError) {
            captchaView.showError(content.captchaErrorText)
        } else {
            captchaView.clearError()
        }
        if (content.showCaptchaCompleted) {
            // The fade runs in the view's lifecycle scope, so it stops when the view is destroyed.
            // onCaptchaAnimationFinished is called only after the 1000 ms fade has finished
            // suspending.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                ObjectAnimator.ofFloat(captchaCompletedLayout, View.ALPHA, 0f, 1f)
                    .setDuration(1000)
                    .startAnimationSuspending()
                viewModel.onCaptchaAnimationFinished()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the screen stops, so it does not stay open over
        // whatever shows next.
        activity?.hideKeyboard()
    }

    companion object {
    }
}
