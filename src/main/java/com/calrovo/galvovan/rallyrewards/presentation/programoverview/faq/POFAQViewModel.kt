/*
 * Supplies the FAQ page URL from a string resource and handles the close action by navigating
 * back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.R

open class POFAQViewModel(
    private val resources: Resources,
) : BaseViewModel<POFAQContent>(POFAQContent("")) {

    /**
     * Content is loaded at construction, replacing the empty-URL initial value passed to the base
     * class.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        content = POFAQContent(
                faqUrl = resources.getString(R.string.po_faq_url),
            )
    }

    fun onCloseClick() {
        navigateBack()
    }
}
