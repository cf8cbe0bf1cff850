/*
 * Parcelable enum of the four sweepstakes filters, from ALL through COMPLETED, passable in a
 * Bundle.
 */
package com.calrovo.galvovan.rallyrewards.navigation.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class SweepstakesType : Parcelable {
    ALL,
    ACTIVITY_REWARDS,
    SPECIAL_REWARDS,
    COMPLETED,
}
