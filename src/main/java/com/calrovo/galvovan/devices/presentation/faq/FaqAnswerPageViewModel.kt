/*
 * Seeds the FAQ answer screen's content once, keeping the header as given and parsing the body
 * from HTML into styled text.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.text.Html

import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqAnswersContent

class FaqAnswerPageViewModel(
        headerText: String,
        bodyText: String
) : TrackerManagerBaseViewModel<FaqAnswersContent>(initialContent = FaqAnswersContent(
        headerText = headerText,
        bodyText = Html.fromHtml(bodyText, Html.FROM_HTML_MODE_COMPACT)
))
