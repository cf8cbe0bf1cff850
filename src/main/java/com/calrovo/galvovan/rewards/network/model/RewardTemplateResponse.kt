/*
 * Carries the text, images and numeric value of a reward template as plain immutable data with no
 * logic of its own.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.model.Images

/**
 * Only the three Boolean flags, images and title are nullable; every other field, including
 * rewardValue, is declared non-null.
 */
data class RewardTemplateResponse(
  val supplementMsg: String,
  val completionMsg: String,
  val heroName: String,
  val displayName: String,
  val displayNameGrammar: String,
  val heroImg: String,
  val heroBtnName: String,
  val detailImg: String,
  val dashImg: String,
  val dashMsg: String,
  val description: String,
  val heroMsg: String,
  val rewardValue: Int,
  val hideFromHero: Boolean?,
  val hideFromAvailableRewards: Boolean?,
  val images: Images?,
  val title: String?,
  val hideRallyFinePrint: Boolean?
)
