package com.calrovo.galvovan.healthactivity.shared.interactor

import com.calrovo.galvovan.common.interactor.Interactor

/**
 * Interactor to support caching use cases for shared Health Activity feature.
 */
interface SharedHealthActivityCacheInteractor : Interactor {
  /**
   * By default, the parameters that are not set will carry their last value from [ProductAuthorizationConfig]
   * @param missionEnabled if the mission is enabled for in progress fragment
   * @param challengesEnabled if the challenges is enabled for in progress fragment
   */
  suspend fun invalidateHealthActivityInProgressSectionDataCaches(
    missionEnabled: Boolean? = null,
    challengesEnabled: Boolean? = null
  )

  /**
   * Invalidate the caches for the completed health data.
   */
  suspend fun invalidateHealthActivityCompletedFlagsCacheKeys()
}
