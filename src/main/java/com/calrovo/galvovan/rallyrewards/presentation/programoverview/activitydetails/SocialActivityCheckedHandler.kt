/*
 * Adapts the view model into a checkbox callback bound to onSocialActivityChecked, which passes
 * the Boolean and the String through.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@Suppress("FunctionName")
internal fun SocialActivityCheckedHandler(receiver: ActivityDetailsViewModel): (Boolean, String) -> Unit =
    receiver::onSocialActivityChecked
