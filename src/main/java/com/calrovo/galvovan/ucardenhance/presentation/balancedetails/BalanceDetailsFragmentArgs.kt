/*
 * Holds the creditType navigation argument and rebuilds it from a Bundle. A missing creditType key
 * yields an empty string, while a key that is present with a null value throws
 * IllegalArgumentException.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

import android.os.Bundle

import androidx.navigation.NavArgs

internal data class BalanceDetailsFragmentArgs(
    val creditType: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BalanceDetailsFragmentArgs {
            bundle.setClassLoader(BalanceDetailsFragmentArgs::class.java.classLoader)
            val __creditType : String?
            if (bundle.containsKey("creditType")) {
                __creditType = bundle.getString("creditType")
                if (__creditType == null) {
                    throw IllegalArgumentException("Argument \"creditType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __creditType = ""
            }
            return BalanceDetailsFragmentArgs(__creditType)
        }
    }
}
