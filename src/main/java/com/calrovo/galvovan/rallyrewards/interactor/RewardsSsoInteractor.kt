/*
 * Declares the suspend call that returns a reloadable gift card single-sign-on URL.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor

interface RewardsSsoInteractor : Interactor {

    suspend fun getReloadableGiftCardSsoUrl(): String
}
