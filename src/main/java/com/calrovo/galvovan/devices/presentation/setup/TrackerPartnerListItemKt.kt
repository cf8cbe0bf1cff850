@file:JvmName("TrackerPartnerListItemKt")

package com.calrovo.galvovan.devices.presentation.setup

import android.content.res.Resources
import com.calrovo.galvovan.devices.interactor.DevicePartnerData
import com.calrovo.galvovan.devices.presentation.R

// region accessibility
fun DevicePartnerData.getReadableAccessibilityAnnouncement(
  index: Int,
  totalItems: Int,
  dataTypeName: String,
  resources: Resources,
): String {
  // A selected item speaks the same text that is announced when it gets selected.
  return if (this.isDeviceSelected) {
    getSelectedAnnouncement(index, totalItems, dataTypeName, resources)
  } else {
    val nameToSpeak = this.getReadableTrackerName(resources)
    resources.getString(R.string.tm_tracker_is_unselected, nameToSpeak)
  }
}

fun DevicePartnerData.getSelectedAnnouncement(
  index: Int,
  totalItems: Int,
  dataTypeName: String,
  resources: Resources,
): String {
  val nameToSpeak = this.getReadableTrackerName(resources)
  return resources.getString(R.string.tm_tracker_is_selected, nameToSpeak)
}

/**
 * The partner "uarecord" gets a localized resource name. Any other partner uses deviceName, or an
 * empty string when that is null.
 */
fun DevicePartnerData.getReadableTrackerName(resources: Resources): String =
  if (this.partner == "uarecord") resources.getString(R.string.tm_tracker_ua_record)
  else deviceName.orEmpty()
