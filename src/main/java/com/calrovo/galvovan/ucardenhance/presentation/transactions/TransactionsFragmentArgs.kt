/*
 * Holds the transactions screen's navigation arguments and rebuilds them from a Bundle, using the
 * constructor's defaults for any missing key.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

import android.os.Bundle
import androidx.navigation.NavArgs

data class TransactionsFragmentArgs(
    val cardType: String = "ucard",
    val isStartDestination: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionsFragmentArgs {
            bundle.classLoader = TransactionsFragmentArgs::class.java.classLoader
            // A cardType key that is present but null throws instead of defaulting, and only a
            // missing key gives "ucard".
            val cardType: String = if (bundle.containsKey("cardType")) {
                bundle.getString("cardType")
                    ?: throw IllegalArgumentException("Argument \"cardType\" is marked as non-null but was passed a null value.")
            } else {
                "ucard"
            }
            val isStartDestination =
                if (bundle.containsKey("isStartDestination")) bundle.getBoolean("isStartDestination") else false
            return TransactionsFragmentArgs(cardType, isStartDestination)
        }
    }
}
