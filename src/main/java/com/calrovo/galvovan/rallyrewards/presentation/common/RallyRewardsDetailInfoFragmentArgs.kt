/*
 * Carries the one required navigation argument, the detail info type, and rebuilds it from a
 * Bundle. fromBundle reads the "type" key and throws instead of returning a partial object when
 * the key is missing, holds null, or has a type that cannot be stored in a Bundle.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.rallyrewards.navigation.models.RallyRewardsDetailInfoType
import java.io.Serializable

data class RallyRewardsDetailInfoFragmentArgs(
    val type: RallyRewardsDetailInfoType
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RallyRewardsDetailInfoFragmentArgs {
            // The Bundle gets this class's class loader so the stored value can be unmarshalled
            // into this module's type.
            bundle.classLoader = RallyRewardsDetailInfoFragmentArgs::class.java.classLoader
            val __type : RallyRewardsDetailInfoType?
            if (bundle.containsKey("type")) {
                // The value is read back with a plain cast only when the type is Parcelable or
                // Serializable. Enums qualify because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java) ||
                        Serializable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java)) {
                    __type = bundle.get("type") as RallyRewardsDetailInfoType?
                } else {
                    throw UnsupportedOperationException(RallyRewardsDetailInfoType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return RallyRewardsDetailInfoFragmentArgs (__type)
        }
    }
}
