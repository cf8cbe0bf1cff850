/*
 * Base screen for typing a given captcha string to confirm an action; subclasses supply the string
 * and may change the header. onViewCreated sets up the toolbar and header, then wires CaptchaView
 * to an AttestationCaptchaValidator built from that string. It forwards each character's success
 * or error, and completion, to CaptchaAttestViewModel, whose CaptchaAttestContent render turns
 * into showing or clearing the captcha view's error.
 */
package com.calrovo.galvovan.common.ui.captcha

import android.os.Bundle
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import kotlinx.android.synthetic.main.fragment_captcha_attest.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractCaptchaAttestFragment : BaseFragment<CaptchaAttestContent>() {

    override val layoutId = R.layout.fragment_captcha_attest

    abstract fun getCaptchaString(): String
    open fun getHeaderText(): String = getString(R.string.captcha_to_confirm_that_you_nailed_this_activity)

    /**
     * Returning null leaves the header's content description unset; the default fills the captcha
     * string into a string resource.
     */
    open fun getHeaderContentDescription(): String? = getString(
        R.string.captcha_header_content_description,
        getCaptchaString()
    )

    override val viewModel by viewModel<CaptchaAttestViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarOptions = ToolbarOptions(
            title = getString(R.string.captcha_screen_title),
            navigationIcon = R.drawable.ic_close,
            navigationContentDescription = resources.getString(R.string.close)
        )

        requireView().captcha_header.text = getHeaderText()
        requireView().captcha_header.setAccessibilityHeadingCompat(true)

        getHeaderContentDescription()?.let {
            requireView().captcha_header.contentDescription = it
        }

        // The validator uppercases and chunks the captcha, so typed characters are checked index
        // by index against that uppercased, space-free form.
        requireView().captcha_view.setUp(
            validator = AttestationCaptchaValidator(getCaptchaString()),
            captchaListener = object : CaptchaView.CaptchaViewListener {
                override fun onCharInputSuccessful() = viewModel.onCaptchaLetterInputSuccessful()
                override fun onCharInputError() = viewModel.onCaptchaLetterInputError()
                override fun onCompleted() = viewModel.captchaFinished()
            }
        )

        requireView().captcha_view.requestFocus()
    }

    override fun render(content: CaptchaAttestContent) {
        if (content.showCaptchaError) {
            requireView().captcha_view.showError(content.captchaErrorText)
        } else {
            requireView().captcha_view.clearError()
        }
    }

    /**
     * The captcha view takes focus in onViewCreated, so the keyboard is hidden here to keep it
     * from staying open once the screen stops.
     */
    override fun onStop() {
        super.onStop()
        activity?.hideKeyboard()
    }
}
