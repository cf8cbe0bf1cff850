/*
 * Reads this fragment's single required navigation argument, configuration, out of a Bundle.
 * fromBundle throws rather than return a partial object: a missing key or a null value gives
 * IllegalArgumentException, and a configuration type that is neither Parcelable nor Serializable
 * gives UnsupportedOperationException.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import java.io.Serializable

data class OnlineFormAttestationFragmentArgs(
    val configuration: OnlineFormAttestationConfiguration
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnlineFormAttestationFragmentArgs {
            // Sets the class loader so the bundle can unmarshal the configuration class.
            bundle.classLoader = OnlineFormAttestationFragmentArgs::class.java.classLoader
            val __configuration : OnlineFormAttestationConfiguration?
            if (bundle.containsKey("configuration")) {
                // The configuration is read with an unchecked cast, which is only allowed when its
                // type can be stored in a Bundle.
                if (Parcelable::class.java.isAssignableFrom(
                        OnlineFormAttestationConfiguration::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        OnlineFormAttestationConfiguration::class.java
                    )
                ) {
                    __configuration = bundle.get("configuration")
                        as OnlineFormAttestationConfiguration?
                    if (__configuration == null) {
                        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        OnlineFormAttestationConfiguration::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            return OnlineFormAttestationFragmentArgs(__configuration)
        }
    }
}
