/*
 * Builds the navigation action from the marketplace detail screen to the success screen. Callers
 * go through the companion factory, which returns a private NavDirections holding the item id, the
 * product name and an optional transaction id. The navigation component reads the action id and
 * gets a Bundle built from those three values.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.marketplace.navigation.R

class MarketplaceDetailFragmentDirections {
    companion object {
        /**
         * This is the only way to create the action, because the implementing class is private.
         */
        fun toMarketplaceSuccess(
            marketplaceItemId: String,
            productName: String,
            transactionItemId: String?
        ): NavDirections =
            ToMarketplaceSuccess(
                marketplaceItemId,
                productName,
                transactionItemId
            )
    }

    private class ToMarketplaceSuccess(
        private val marketplaceItemId: String,
        private val productName: String,
        private val transactionItemId: String?,
    ) : NavDirections {
        override val actionId = R.id.to_marketplace_success
        /**
         * A new Bundle is built on every read. A null transactionItemId is still written under its
         * key, as a null string.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("marketplaceItemId", marketplaceItemId)
                putString("transactionItemId", transactionItemId)
                putString("productName", productName)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMarketplaceSuccess) return false
            return marketplaceItemId == other.marketplaceItemId
                    && productName == other.productName
                    && transactionItemId == other.transactionItemId
        }

        /**
         * This is consistent with equals. A null transaction id adds 0, so the result is then 31 *
         * (31 * itemId hash + productName hash).
         */
        override fun hashCode(): Int {
            var result = marketplaceItemId.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + (transactionItemId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ToMarketplaceSuccess(marketplaceItemId=$marketplaceItemId, productName=$productName, transactionItemId=$transactionItemId)"
    }
}
