/*
 * Formatted labels and image URL shown on the sweepstakes entry success screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.entrysuccess

data class SweepstakesEntrySuccessContent(
    val entryTitle: String,
    val entryCostLabel: String,
    val totalCostLabel: String,
    val numEntriesLabel: String,
    val entrySmallImgUrl: String
)
