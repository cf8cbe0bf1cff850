/*
 * Reads the two required string arguments, partner and dataType, from a Bundle into a NavArgs
 * value. Each key must be present and non-null. A missing key and a null value fail with different
 * IllegalArgumentException messages. Partner is checked first, so a bundle that lacks both keys
 * reports only partner.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import androidx.navigation.NavArgs

data class PartnerQuestionsPageFragmentArgs(
    val partner: String,
    val dataType: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PartnerQuestionsPageFragmentArgs {
            bundle.classLoader = PartnerQuestionsPageFragmentArgs::class.java.classLoader
            val __partner : String?
            if (bundle.containsKey("partner")) {
                __partner = bundle.getString("partner")
                // containsKey is not enough on its own, because a key stored with a null value
                // passes it, so the value is checked again.
                if (__partner == null) {
                    throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
            }
            val __dataType : String?
            if (bundle.containsKey("dataType")) {
                __dataType = bundle.getString("dataType")
                if (__dataType == null) {
                    throw IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dataType\" is missing and does not have an android:defaultValue")
            }
            return PartnerQuestionsPageFragmentArgs(__partner, __dataType)
        }
    }
}
