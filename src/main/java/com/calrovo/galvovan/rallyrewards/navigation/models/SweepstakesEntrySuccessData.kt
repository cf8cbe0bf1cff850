/*
 * Parcelable value holding one sweepstakes entry's image URL, title, cost and entry count for
 * passing between screens.
 */
package com.calrovo.galvovan.rallyrewards.navigation.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SweepstakesEntrySuccessData(
    val entrySmallImgUrl: String,
    val entryTitle: String,
    val entryCost: Int,
    val numEntries: Int,
) : Parcelable
