/*
 * Holds the feedback screen's state. It starts with empty-url content, and init marks loading and
 * then replaces it with IperceptionsFeedback's url. The close action only navigates back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback

import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.properties.IperceptionsFeedback

open class FeedbackViewModel(private val iperceptionsFeedback: IperceptionsFeedback) : BaseViewModel<FeedbackContent>(FeedbackContent("")) {

    init {
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        content = FeedbackContent(iperceptionsFeedback.url)
    }

    fun onCloseClick() {
        navigateBack()
    }
}
