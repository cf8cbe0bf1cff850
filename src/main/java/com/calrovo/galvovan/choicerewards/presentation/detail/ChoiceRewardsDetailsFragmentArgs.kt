/*
 * Reads the reward details screen's two arguments from a navigation Bundle and fails fast when a
 * required key is absent. "type" must be present and non-null. "brandId" must be present but may
 * hold null, so callers have to put the key in the bundle even when there is no brand.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChoiceRewardsDetailsFragmentArgs(
  val type: String,
  val brandId: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChoiceRewardsDetailsFragmentArgs {
      bundle.classLoader = ChoiceRewardsDetailsFragmentArgs::class.java.classLoader
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __brandId : String?
      if (bundle.containsKey("brandId")) {
        __brandId = bundle.getString("brandId")
      } else {
        throw IllegalArgumentException("Required argument \"brandId\" is missing and does not have an android:defaultValue")
      }
      return ChoiceRewardsDetailsFragmentArgs(__type, __brandId)
    }
  }
}
