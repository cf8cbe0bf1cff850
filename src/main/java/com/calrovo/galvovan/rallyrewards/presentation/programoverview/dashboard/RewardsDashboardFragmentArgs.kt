/*
 * Rebuilds the dashboard's three optional string navigation arguments from a Bundle. Any key that
 * is absent becomes null instead of an error, so a caller may pass any subset of targetPath,
 * targetSection and targetId.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import android.os.Bundle
import androidx.navigation.NavArgs

public data class RewardsDashboardFragmentArgs(
  public val targetPath: String? = null,
  public val targetSection: String? = null,
  public val targetId: String? = null,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RewardsDashboardFragmentArgs {
      bundle.setClassLoader(RewardsDashboardFragmentArgs::class.java.classLoader)
      // containsKey separates an absent key from one stored as null, but both cases end up as null
      // here.
      val __targetPath : String?
      if (bundle.containsKey("targetPath")) {
        __targetPath = bundle.getString("targetPath")
      } else {
        __targetPath = null
      }
      val __targetSection : String?
      if (bundle.containsKey("targetSection")) {
        __targetSection = bundle.getString("targetSection")
      } else {
        __targetSection = null
      }
      val __targetId : String?
      if (bundle.containsKey("targetId")) {
        __targetId = bundle.getString("targetId")
      } else {
        __targetId = null
      }
      return RewardsDashboardFragmentArgs(__targetPath, __targetSection, __targetId)
    }
  }
}
