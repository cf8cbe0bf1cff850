/*
 * Shows the interstitial survey page in a ComposeView. Construction calls render once, which sets
 * the Compose content to MiniSurveyInterstitialView with a "keep going" label read from resources.
 * The context, content and compose view are kept in lazy properties that only render reads.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel
import com.calrovo.galvovan.minisurvey.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler
import com.calrovo.galvovan.minisurvey.presentation.views.compose.MiniSurveyInterstitialView

class MiniSurveyInterstitialPageView(
    context: Context,
    private val viewModel: MiniSurveyViewModel,
    initialContent: InterstitialPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx by lazy {
        context
    }
    private val content by lazy {
        initialContent
    }

    private val cv by lazy {
        composeView
    }

    init {
        render(content)
    }

    private fun render(content: InterstitialPageContent) {
        cv.setContent {
            val keepGoing = ctx.resources.getString(R.string.mini_survey_keep_going)
            MiniSurveyInterstitialView(content, keepGoing) {
                // The click hands back the same content that was rendered, so the view model is
                // told which page was continued.
                viewModel.onContinueClick(content)
            }
        }
    }
}
