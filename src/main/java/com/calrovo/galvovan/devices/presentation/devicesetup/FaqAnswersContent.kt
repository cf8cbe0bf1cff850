/*
 * Pairs a plain header string with a styled Spanned answer body.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import android.text.Spanned

data class FaqAnswersContent(
    val headerText: String,
    val bodyText: Spanned
)
