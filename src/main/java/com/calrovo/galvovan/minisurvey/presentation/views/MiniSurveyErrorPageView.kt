/*
 * Shows the error page inside a ComposeView. At construction it sets the view's content once,
 * putting MiniSurveyErrorPageView inside the Ditto theme wrapper.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.zaldatix.ditto.dittocompose.ditto.theme.DittoThemeContext
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.ErrorPageContent
import com.calrovo.galvovan.minisurvey.presentation.views.compose.EventHandler

internal class MiniSurveyErrorPageView(
    context: Context,
    initialContent: ErrorPageContent,
    composeView: ComposeView
) : EventHandler {

    private val ctx: Context by lazy { context }
    private val content: ErrorPageContent by lazy { initialContent }
    private val cv: ComposeView by lazy { composeView }

    init {
        // Rendering happens once here, and nothing else in this class calls render again, so the
        // page stays as first drawn.
        render(content)
    }

    private fun render(content: ErrorPageContent) {
        cv.setContent {
            DittoThemeContext {
                // A new ErrorPageContent is built with null as its first argument. The button
                // text, reload callback, title and body are passed on from the given content, so
                // the composable shows the same text and calls the same callback.
                MiniSurveyErrorPageView(
                    ErrorPageContent(
                        null,
                        content.btnText,
                        content.onReloadClick,
                        content.title,
                        content.body
                    )
                )
            }
        }
    }
}
