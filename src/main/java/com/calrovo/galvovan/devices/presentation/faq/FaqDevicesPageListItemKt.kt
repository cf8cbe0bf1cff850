@file:JvmName("FaqDevicesPageListItemKt")

package com.calrovo.galvovan.devices.presentation.faq

import android.content.res.Resources

import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.presentation.R

fun DevicePartnerData.getReadableAccessibilityAnnouncement(
    resources: Resources
): String {
    return if (isDeviceSelected) getSelectedAnnouncement(resources)
        else resources.getString(R.string.tm_tracker_is_unselected, getReadableTrackerName(resources))
}

fun DevicePartnerData.getSelectedAnnouncement(
    resources: Resources
): String {
    return resources.getString(R.string.tm_tracker_is_selected, getReadableTrackerName(resources))
}

fun DevicePartnerData.getReadableTrackerName(
    resources: Resources
): String {
    // The "uarecord" partner reads a string resource instead of deviceName. A null deviceName
    // yields an empty name in announcements.
    return if (partner == "uarecord") {
        resources.getString(R.string.tm_tracker_ua_record)
    } else {
        deviceName ?: ""
    }
}
