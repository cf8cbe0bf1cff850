/*
 * Reads this screen's navigation arguments from a Bundle, where the only argument is an optional
 * ClickInfo.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import java.io.Serializable

data class POFAQFragmentArgs(
    val clickInfo: ClickInfo? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): POFAQFragmentArgs {
            // The class loader is set before reading so that a parcelled ClickInfo can be resolved
            // when the value is unpacked.
            bundle.classLoader = POFAQFragmentArgs::class.java.classLoader
            return POFAQFragmentArgs(
                if (bundle.containsKey("clickInfo")) {
                    if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ClickInfo::class.java)
                    ) {
                        bundle.get("clickInfo") as ClickInfo?
                    } else {
                        throw UnsupportedOperationException(
                            ClickInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                } else {
                    null
                },
            )
        }
    }
}
