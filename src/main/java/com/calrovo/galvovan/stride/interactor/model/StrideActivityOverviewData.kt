/*
 * Carries overview text and icons for an activity; header, setupIcons and the two level-selection
 * texts are its only public fields.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideActivityOverviewData(
    val header: String,
    private val ctaText: String,
    private val activityIcon: StrideIconData,
    private val icons: List<StrideIconData>,
    val setupIcons: List<StrideIconData>,
    private val setupTitle: String,
    val levelSelectionTitle: String,
    val levelSelectionDescription: String
)
