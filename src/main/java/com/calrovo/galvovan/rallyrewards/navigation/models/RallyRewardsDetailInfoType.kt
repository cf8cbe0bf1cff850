/*
 * Parcelable enum naming the two kinds of rewards detail info, kept for serialization.
 */
package com.calrovo.galvovan.rallyrewards.navigation.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class RallyRewardsDetailInfoType : Parcelable {
    MARKETPLACE,
    SWEEPSTAKES,
}
