package com.calrovo.galvovan.devices.presentation.manager

import android.content.res.Resources
import com.calrovo.galvovan.devices.interactor.DeviceData
import com.calrovo.galvovan.devices.presentation.R

fun DeviceData.getReadableAccessibilityAnnouncement(
    index: Int,
    totalItems: Int,
    dataTypeName: String,
    resources: Resources,
): String {
    return if (this.isDeviceSelected) {
        getSelectedAnnouncement(index, totalItems, dataTypeName, resources)
    } else {
        val readableTrackerName = getReadableTrackerName(resources)

        // The index is zero-based, so the first of three rows is read as position 1 of 3.
        resources.getString(
            R.string.tm_unselected_tracker_,
            readableTrackerName,
            index + 1,
            totalItems,
            dataTypeName
        )
    }
}

fun DeviceData.getSelectedAnnouncement(
    index: Int,
    totalItems: Int,
    dataTypeName: String,
    resources: Resources,
): String {
    val readableTrackerName = getReadableTrackerName(resources)

    var announcement = resources.getString(
        R.string.tm_selected_tracker_,
        readableTrackerName,
        index + 1,
        totalItems,
        dataTypeName
    )

    // The last-update text is appended only when a pull time exists; null and empty both add
    // nothing.
    announcement += if (!lastPullDateTime.isNullOrEmpty()) {
        resources.getString(
            R.string.tm_last_update_,
            lastPullDateTime
        )
    } else {
        ""
    }
    return announcement
}

fun DeviceData.getReadableTrackerName(resources: Resources): String {
    // This one partner is read with a localized name instead of its device name.
    return if (partner == "uarecord") {
        resources.getString(R.string.tm_tracker_ua_record)
    } else {
        deviceName
    }
}
