/*
 * Shows a feedback web page under a toolbar with a close button. The view model supplies a
 * FeedbackContent, and render loads its url into the WebView with JavaScript enabled. The close
 * button hands control back to the view model, which navigates back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentPoFeedbackBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackFragment : BaseFragment<FragmentPoFeedbackBinding, FeedbackContent>() {
    override val viewModel: FeedbackViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater): FragmentPoFeedbackBinding {
        return FragmentPoFeedbackBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            title = "Give Feedback"
            setNavigationIcon(R.drawable.ic_close_white)
            navigationContentDescription = resources.getString(R.string.close)
            // Closing goes through the view model, which calls navigateBack, so navigation stays
            // in one place.
            setNavigationOnClickListener { viewModel.onCloseClick() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun FragmentPoFeedbackBinding.render(content: FeedbackContent) {
        webPage.apply {
            settings.javaScriptEnabled = true
            loadUrl(content.url)
            // With a WebViewClient set, links followed in the page load inside this WebView
            // instead of being handed to an external browser.
            webViewClient = WebViewClient()
        }
    }
}
