/*
 * Contract for fetching the combined user profile through a suspending call.
 */
package com.calrovo.galvovan.user.interactor

import com.calrovo.galvovan.common.interactor.Interactor

/**
 * Provides User profile
 */
interface UserInteractor : Interactor {
    suspend fun userProfile(): UserProfileData
}
