/*
 * Describes the screens the tracker manager flow can open on. Each carries a navigation
 * destination id and a lowercase lookup name, and create builds the matching one from a name
 * string and launch arguments.
 */
package com.calrovo.galvovan.trackermanager.presentation

import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.R

sealed class StartDestination {
    abstract val name: String
    abstract val rid: Int

    /**
     * Fallback for unmatched names. Its empty name plays no part in matching, and it shares the
     * tracker manager fragment id with TrackerManager.
     */
    object Default : StartDestination() {
        override val rid = R.id.tracker_manager_fragment
        override val name = ""
    }

    data class TrackerManager(val dataType: DataType = DataType.ACTIVITY) : StartDestination() {
        override val rid = R.id.tracker_manager_fragment
        override val name = "trackermanager"
    }

    data class TrackerSetup(
        val dataType: DataType = DataType.ACTIVITY,
        val isFtue: Boolean = false,
        val target: String? = null,
        val withManualTrackingOption: Boolean = false,
        val manualClient: String? = null
    ) : StartDestination() {
        override val rid = R.id.tracker_setup_fragment
        override val name = "trackersetup"
    }

    data class TrackerLearnMore(val trackerName: String = "") : StartDestination() {
        override val rid = R.id.tracker_learn_more_fragment
        override val name = "trackerlearnmore"
    }

    companion object {
        fun create(
            name: String,
            dataType: DataType,
            isFtue: Boolean,
            target: String?,
            trackerName: String,
            withManualTrackingOption: Boolean,
            manualClient: String?,
        ): StartDestination =
            when (name.lowercase()) {
                // The input is lowercased before comparing, so "TrackerSetup" and "TRACKERSETUP"
                // both pick TrackerSetup. Each branch builds a default instance only to read its
                // name, and arguments the chosen destination does not hold are dropped.
                TrackerManager().name -> TrackerManager(dataType)
                TrackerSetup().name -> TrackerSetup(
                    dataType,
                    isFtue,
                    target,
                    withManualTrackingOption,
                    manualClient
                )
                TrackerLearnMore().name -> TrackerLearnMore(trackerName)
                else -> Default
            }
    }
}
