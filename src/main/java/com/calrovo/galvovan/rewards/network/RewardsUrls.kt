package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

/**
 * Base URL of the rewards services: the services host with the rewards path.
 */
fun getBaseRewardsUrl(serverEnvironment: ServerEnvironment): String =
    serverEnvironment.baseServicesUrl.trimEnd('/') + "/rewards/"

/**
 * Base URL of the DHP services (card balances and transactions).
 */
fun getBaseDHPServicesURL(serverEnvironment: ServerEnvironment): String =
    serverEnvironment.baseDhpApiUrl.trimEnd('/') + "/"

/**
 * Web page of one activity's details; the activity id is appended by the caller.
 */
fun ServerEnvironment.getBaseRewardsDetailUrl(webHasNewProgramOverview: Boolean): String =
    baseRewardsWebUrl.trimEnd('/') +
        if (webHasNewProgramOverview) "/incentives/program-overview/activity/" else "/incentives/activity/"

/**
 * Web pages of the coin rewards sections, opened from the web-view screen.
 */
fun getRewardsAuctionsUrl(serverEnvironment: ServerEnvironment): String =
    serverEnvironment.baseRewardsWebUrl.trimEnd('/') + "/rewards/auctions"

fun getRewardsDonationsUrl(serverEnvironment: ServerEnvironment): String =
    serverEnvironment.baseRewardsWebUrl.trimEnd('/') + "/rewards/donations"

fun getRewardsDirectExchangeUrl(serverEnvironment: ServerEnvironment): String =
    serverEnvironment.baseRewardsWebUrl.trimEnd('/') + "/rewards/direct-exchange"
