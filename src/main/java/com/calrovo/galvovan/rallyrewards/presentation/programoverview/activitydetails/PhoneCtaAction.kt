/*
 * Builds an action that turns the CTA value into a phone number URI string and hands it to the
 * view model as an external intent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.common.ext.toPhoneNumberUriString

@Suppress("FunctionName")
internal fun PhoneCtaAction(
    model: ActivityDetailsViewModel,
    ctaValue: String
): () -> Unit = {
    model.externalIntent(ctaValue.toPhoneNumberUriString())
}
