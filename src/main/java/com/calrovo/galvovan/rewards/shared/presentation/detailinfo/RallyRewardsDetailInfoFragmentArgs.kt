package com.calrovo.galvovan.rewards.shared.presentation.detailinfo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the detail info screen in the shared rewards graph: the info type by name, as the
 * deep link carries it.
 */
data class RallyRewardsDetailInfoFragmentArgs(
    val type: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RallyRewardsDetailInfoFragmentArgs {
            bundle.classLoader = RallyRewardsDetailInfoFragmentArgs::class.java.classLoader
            // type is required; a missing key or a null value throws.
            val type: String
            if (bundle.containsKey("type")) {
                type = bundle.getString("type")
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return RallyRewardsDetailInfoFragmentArgs(type)
        }
    }
}
