/*
 * Builds the navigation directions for the hub's three exits: transactions, offers and balance
 * details. Each private data class pairs an action id with an arguments Bundle, and builds that
 * Bundle anew on every read. The outer constructor is private, so callers obtain directions only
 * through the companion functions. The offers direction carries no arguments.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.ucardenhance.navigation.R

class MyCardsHubFragmentDirections private constructor() {
    private data class ToTransactions(
        val cardType: String = "ucard",
        val isStartDestination: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.to_transactions

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys must match the argument names the destination reads. Callers that
                // omit cardType get "ucard".
                result.putString("cardType", this.cardType)
                result.putBoolean("isStartDestination", this.isStartDestination)
                return result
            }
    }

    private data class ToBalanceDetails(
        val creditType: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.to_balance_details

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("creditType", this.creditType)
                return result
            }
    }

    companion object {
        fun toTransactions(cardType: String = "ucard", isStartDestination: Boolean = false):
                NavDirections = ToTransactions(cardType, isStartDestination)

        fun toOffers(): NavDirections = ActionOnlyNavDirections(R.id.to_offers)

        /**
         * Unlike the class default, creditType has no default here, so every caller must pass one.
         */
        fun toBalanceDetails(creditType: String): NavDirections = ToBalanceDetails(creditType)
    }
}
