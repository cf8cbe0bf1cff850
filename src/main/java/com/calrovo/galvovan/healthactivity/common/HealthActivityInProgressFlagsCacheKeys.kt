/*
 * Builds a cache key by joining a fixed prefix with the mission and challenges flags, so each flag
 * pair gets its own key. For example, true and false give
 * KEY_IN_PROGRESS_HEALTH_ACTIVITY_MISSION=true_CHALLENGES=false.
 */
package com.calrovo.galvovan.healthactivity.common

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * [CacheKey] for caching the in-progress health activity section data.
 */
data class HealthActivityInProgressFlagsCacheKeys constructor(
  private val missionEnabled: Boolean,
  private val challengesEnabled: Boolean,
  private val key: String = "${KEY}_$FRAGMENT_MISSION=$missionEnabled" +
          "_$FRAGMENT_CHALLENGES=$challengesEnabled"
) : CacheKey {
  companion object {
    private const val KEY =
      "KEY_IN_PROGRESS_HEALTH_ACTIVITY"
    private const val FRAGMENT_MISSION = "MISSION"
    private const val FRAGMENT_CHALLENGES = "CHALLENGES"
  }
}
