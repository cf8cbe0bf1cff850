/*
 * Holds an auction's hero image, button name, name and message, plus two hiding flags; every field
 * may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionHeroDataResponse(
    val heroImg: String?,
    val heroBtnName: String?,
    val heroName: String?,
    val heroMsg: String?,
    val hideFromHero: Boolean?,
    val hideFromAvailableRewards: Boolean?,
)
