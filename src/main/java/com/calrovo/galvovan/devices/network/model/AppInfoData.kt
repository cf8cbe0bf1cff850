/*
 * Carries an app's name and its version, both kept as plain strings.
 */
package com.calrovo.galvovan.devices.network.model

data class AppInfoData(
  val appName: String,
  val appVersion: String
)
