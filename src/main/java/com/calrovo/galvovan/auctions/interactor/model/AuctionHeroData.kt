/*
 * Holds nullable hero image, button, name and message strings, plus two nullable hide flags, all
 * private.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionHeroData(
    private val heroImg: String?,
    private val heroBtnName: String?,
    private val heroName: String?,
    private val heroMsg: String?,
    private val hideFromHero: Boolean?,
    private val hideFromAvailableRewards: Boolean?
)
