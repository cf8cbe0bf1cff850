/*
 * Row model for one tracker; the last-update field defaults to visible with empty text.
 */
package com.calrovo.galvovan.devices.interactor

data class ConnectedTrackerItemData(
  val partner: String,
  val trackingStatus: String,
  val trackerStatusColor: Int,
  val trackerIconUrl: String,
  val lastUpdateTimeStampVisible:Boolean = true,
  val lastUpdate: String="",
  val mobilePartner: MobilePartner?
)
