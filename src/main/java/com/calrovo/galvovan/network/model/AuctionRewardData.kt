/*
 * Wraps the template that AuctionDetails carries as its reward data.
 */
package com.calrovo.galvovan.network.model

data class AuctionRewardData(val template: AuctionTemplate)
