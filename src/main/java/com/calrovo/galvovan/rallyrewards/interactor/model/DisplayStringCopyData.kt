/*
 * Bundles display copy strings such as hero name, button name, message and completion copy; every
 * field may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DisplayStringCopyData(
    val supplementMsg: String?,
    val heroName: String?,
    val displayName: String?,
    val heroBtnName: String?,
    val heroMsg: String?,
    val ctaType: String?,
    val ctaValue: String?,
    val completionCopy: String?,
    val poHeader: String?
)
