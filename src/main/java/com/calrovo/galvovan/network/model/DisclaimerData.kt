/*
 * Holds disclaimer text, its URL, text brightness and optional attestation requirement details.
 */
package com.calrovo.galvovan.network.model

data class DisclaimerData(
  val disclaimer: String?,
  val disclaimerUrl: String?,
  val textBrightness: String?,
  val attestRequired: Boolean?,
  val attestation: Attestation?,
)
