/*
 * Parcelable navigation argument that carries the chosen gym and its analytics context into the
 * check-in confirmation step.
 */
package com.calrovo.galvovan.gymcheckin.navigation

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Callers may omit the three analytics fields because they have defaults, and gymCategory is the
 * only nullable gym field.
 */
@Keep
@Parcelize
data class GymCheckInConfirmationInput(
    val placeId: String,
    val gymName: String,
    val gymAddress: String,
    val gymCategory: String?,
    val configId: String,
    val isCurrentGymFlowForAnalytics: Boolean = false,
    val gymListForAnalytics: String = "",
    val indexInGymListForAnalytics: Int = -1,
) : Parcelable
