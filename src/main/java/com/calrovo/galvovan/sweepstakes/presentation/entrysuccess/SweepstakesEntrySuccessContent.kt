/*
 * Ready-to-show labels and image URL for the entry-success screen, built by the view model.
 */
package com.calrovo.galvovan.sweepstakes.presentation.entrysuccess

data class SweepstakesEntrySuccessContent(
    val entryTitle: String,
    val entryCostLabel: String,
    val totalCostLabel: String,
    val numEntriesLabel: String,
    val entrySmallImgUrl: String
)
