/*
 * Invalidates cached health activity data inside the interactor context. One method clears the
 * in-progress entry chosen by the mission and challenges flags, and the other clears the
 * completed-flags entry.
 */
package com.calrovo.galvovan.healthactivity.shared.interactor

import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.healthactivity.common.HealthActivityCompletedFlagsCacheKeys
import com.calrovo.galvovan.healthactivity.common.HealthActivityInProgressFlagsCacheKeys

/**
 * Default implementation of [SharedHealthActivityCacheInteractor].
 */
class SharedHealthActivityCacheInteractorImpl constructor(
  private val productAuthorizationConfig: ProductAuthorizationConfig
) : SharedHealthActivityCacheInteractor {
  override suspend fun invalidateHealthActivityInProgressSectionDataCaches(
    missionEnabled: Boolean?,
    challengesEnabled: Boolean?
  ) = withInteractorContext {
    // A null argument falls back to the current ProductAuthorizationConfig value, so only the
    // entry for that exact flag pair is cleared. For example, missionEnabled=false with challenges
    // enabled in the config targets the MISSION=false_CHALLENGES=true key.
    invalidateCache(
      HealthActivityInProgressFlagsCacheKeys(
        missionEnabled ?: productAuthorizationConfig.missionsEnabled,
        challengesEnabled ?: productAuthorizationConfig.challengesEnabled
      )
    )
  }

  override suspend fun invalidateHealthActivityCompletedFlagsCacheKeys(): Unit =
    withInteractorContext {
      invalidateCache(
        HealthActivityCompletedFlagsCacheKeys()
      )
    }
}
