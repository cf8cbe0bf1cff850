/*
 * Shows an attestation screen with a close icon in the toolbar, filled from the view model's
 * TextAttestationContent: title, disclaimer, submit label and an agreement given as HTML. The
 * fragment only renders content and forwards the submit tap, while ContentAttestationViewModel
 * handles loading, callbacks and navigation.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.util.fromHtml
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentContentAttestationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentAttestationFragment : BaseFragment<FragmentContentAttestationBinding, TextAttestationContent>() {

    override val viewModel by viewModel<ContentAttestationViewModel>()

    override fun viewBinding(inflater: LayoutInflater): FragmentContentAttestationBinding {
        val binding = FragmentContentAttestationBinding.inflate(inflater)
        setToolbarOptions(
            ToolbarOptions(
                navigationIcon = R.drawable.ic_close,
                navigationContentDescription = getString(R.string.close),
            ),
        )
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinkMovementMethod makes links in the HTML agreement respond to taps. Without it, the
        // link spans would show but do nothing.
        viewBinding.textContent.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.submitButton.setOnClickListener { viewModel.onSubmit() }
    }

    override fun FragmentContentAttestationBinding.render(content: TextAttestationContent) {
        title.text = content.title
        // The x_header format string wraps the title, so screen readers announce it as a header.
        title.contentDescription = getString(R.string.x_header, content.title)
        disclaimer.text = content.disclaimer
        viewBinding.submitButton.text = content.submitLabel
        // fromHtml turns the agreement's markup into styled text and link spans rather than
        // showing raw tags.
        viewBinding.textContent.text = fromHtml(content.agreement)
    }
}
