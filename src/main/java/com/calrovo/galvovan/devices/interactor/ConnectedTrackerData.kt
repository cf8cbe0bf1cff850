package com.calrovo.galvovan.devices.interactor

/**
 * Model class for device tracking data.
 */
data class ConnectedTrackerData(
  val partner: String,
  val partnerDisplayName: String?,
  val iconUrl: String,
  val logoUrl: String,
  val isTrackingOn: Boolean,
  val lastPullDate: String,
  val createdDate: String,
  val mobilePartner: MobilePartner?,
)
