/*
 * Shows a survey in a JavaScript-enabled WebView for the room passed in the navigation arguments.
 * Each time the fragment resumes, it asks the view model to load the survey for that roomId.
 * Whenever the view model's state carries a URL, that URL is loaded into the WebView, and each
 * finished page is reported back through surveyLoaded. The back button and the toolbar close item
 * both go to surveyCloseClicked, and an Exit effect from the view model finishes the host
 * activity.
 */
package com.telreren.android.chat.ui.survey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcFragmentSurveyBinding
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.ui.base.BaseFragment

import kotlinx.coroutines.flow.collect

import org.koin.androidx.viewmodel.ext.android.viewModel

class SurveyFragment : BaseFragment<LcFragmentSurveyBinding>(), ChatLibKoinComponent {

    private val surveyViewModel by viewModel<SurveyViewModel>()

    override fun viewBinding(layoutInflater: LayoutInflater): LcFragmentSurveyBinding =
        LcFragmentSurveyBinding.inflate(layoutInflater)

    /**
     * This is read lazily from the fragment's arguments through SurveyFragmentArgs.fromBundle, so
     * a missing roomId throws on first access.
     */
    val args by navArgs<SurveyFragmentArgs>()

    companion object {
        private val TAG = SurveyFragment::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // With the fragment as lifecycle owner, the callback is active only while the fragment is,
        // and it sends back presses to the view model instead of the default navigation.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true /** enabled by default */) {
                override fun handleOnBackPressed() {
                    surveyViewModel.surveyCloseClicked()
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses while the fragment is below STARTED and resumes when it starts again.
        lifecycleScope.launchWhenStarted {
            surveyViewModel.uiState.collect {
                // When the state has no URL yet, nothing is loaded.
                it.surveyUrl?.let {
                    vBinding.surveyWebview.loadUrl(it)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            surveyViewModel.effect.collect { effect ->
                when (effect) {
                    SurveyContract.Effect.Exit -> {
                        // This closes the whole host activity, not only this fragment.
                        requireActivity().finish()
                    }
                }
            }
        }

        vBinding.surveyToolbar.inflateMenu(R.menu.lc_menu_main)
        vBinding.surveyToolbar.setOnMenuItemClickListener { menuItem: MenuItem? ->
            if (menuItem?.itemId == R.id.action_mode_close_button) {
                surveyViewModel.surveyCloseClicked()
            }
            // Every menu click is reported as handled, including items other than the close
            // button.
            true
        }

        vBinding.surveyWebview.settings.javaScriptEnabled = true
        vBinding.surveyWebview.webViewClient = object : WebViewClient() {
            // The WebView calls this after each page load finishes, so the view model may be told
            // more than once.
            override  fun onPageFinished(view: WebView, url: String) {
                surveyViewModel.surveyLoaded()
            }
        }

        vBinding.surveyToolbar.navigationIcon = null
    }

    override fun onResume() {
        super.onResume()
        // Because onResume runs on every return to the foreground, loadSurvey is called again each
        // time.
        surveyViewModel.loadSurvey(args.roomId)
    }
}
