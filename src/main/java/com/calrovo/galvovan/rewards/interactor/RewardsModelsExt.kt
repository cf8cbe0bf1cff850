/*
 * Maps the special rewards response to interactor data, joining presentedBy and client with a
 * space.
 */
package com.calrovo.galvovan.rewards.interactor

import com.calrovo.galvovan.rewards.network.model.SpecialRewardsResponse

internal fun SpecialRewardsResponse.toInteractorModel() = SpecialRewardsData(
    header = header,
    body = "$presentedBy $client",
)
