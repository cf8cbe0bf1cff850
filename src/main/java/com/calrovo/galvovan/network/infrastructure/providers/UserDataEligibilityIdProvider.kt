/*
 * Implements EligibilityIdProvider by returning the wrapped UserData's eligibilityId at each call,
 * including when it is null.
 */
package com.calrovo.galvovan.network.infrastructure.providers

import com.calrovo.galvovan.common.model.UserData

internal class UserDataEligibilityIdProvider(
    private val userData: UserData
) : EligibilityIdProvider {
    override fun eligibilityId(): String? {
        return userData.eligibilityId
    }
}
