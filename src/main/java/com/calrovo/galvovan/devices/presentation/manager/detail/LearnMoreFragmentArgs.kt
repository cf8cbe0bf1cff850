/*
 * Holds the learn-more screen's two navigation arguments and rebuilds them from a Bundle.
 * trackerName is required and must not be null, while isEntryPage falls back to false when its key
 * is absent.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import androidx.navigation.NavArgs

public data class LearnMoreFragmentArgs(
  public val trackerName: String,
  public val isEntryPage: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LearnMoreFragmentArgs {
      bundle.classLoader = LearnMoreFragmentArgs::class.java.classLoader
      val __trackerName : String?
      if (bundle.containsKey("trackerName")) {
        __trackerName = bundle.getString("trackerName")
        if (__trackerName == null) {
          throw IllegalArgumentException("Argument \"trackerName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trackerName\" is missing and does not have an android:defaultValue")
      }
      val __isEntryPage : Boolean
      // The false fallback matches the constructor default. For example, a Bundle holding only
      // "trackerName" yields isEntryPage = false.
      if (bundle.containsKey("isEntryPage")) {
        __isEntryPage = bundle.getBoolean("isEntryPage")
      } else {
        __isEntryPage = false
      }
      return LearnMoreFragmentArgs(__trackerName, __isEntryPage)
    }
  }
}
