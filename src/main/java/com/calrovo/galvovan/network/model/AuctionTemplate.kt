/*
 * Describes an auction's reward template: naming, status, description, disclaimer, and optional
 * hero, msrp, locale and image fields. The hero field reuses a response type imported from the
 * rewards package under an alias.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.rewards.network.model.AuctionHeroDataResponse as Hero

data class AuctionTemplate(
  val id: String,
  val name: String,
  val inUse: Boolean,
  val status: String,
  val displayName: String,
  val folderId: String?,
  val description: String,
  val fulfillmentType: String?,
  val msrp: String?,
  val hero: Hero?,
  val dashMsg: String?,
  val textBrightness: String?,
  val disclaimerData: DisclaimerData,
  val locale: String?,
  val images: Images?
)
