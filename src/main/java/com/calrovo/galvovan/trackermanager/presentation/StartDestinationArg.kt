/*
 * Holds the start-destination fields that TrackerManagerEntryFragment reads from its arguments as
 * one Parcelable value, with an empty, false or null default for each field.
 */
package com.calrovo.galvovan.trackermanager.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
internal data class StartDestinationArg(
    val name: String = "",
    val dataType: String = "",
    val isFtue: Boolean = false,
    val target: String? = null,
    val trackerName: String = "",
    val manualClient: String? = null,
    val withManualTrackingOption: Boolean = false,
) : Parcelable
