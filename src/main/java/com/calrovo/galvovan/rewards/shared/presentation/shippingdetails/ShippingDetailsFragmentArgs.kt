/*
 * Holds the navigation arguments for the shipping details screen and rebuilds them from a Bundle.
 * fromBundle reads each key only when it is present, falls back to the defaults the constructor
 * declares, and passes all the values to the constructor by position. Only type is required. A
 * missing or null required value throws IllegalArgumentException, so a partial object is never
 * built.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * type is the only argument without a default; amount is kept as text defaulting to "0", while
 * coins is an Int defaulting to 0.
 */
data class ShippingDetailsFragmentArgs(
    val type: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val streetAddress: String? = null,
    val streetAddress2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val cartItemId: String? = null,
    val brandId: String? = null,
    val amount: String = "0",
    val isUserAddressPresent: Boolean = false,
    val activityId: String? = null,
    val activityColl: String? = null,
    val name: String? = null,
    val coins: Int = 0,
    val imageUrl: String? = null,
    val taxImpact: String? = null,
    val postRedemptionInfo: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShippingDetailsFragmentArgs {
            // The class loader is set before any read, so any value that needs unmarshalling
            // resolves against this class's loader.
            bundle.classLoader = ShippingDetailsFragmentArgs::class.java.classLoader
            // Each optional string follows one pattern: an absent key gives null, and a key stored
            // with a null value also gives null.
            val firstName =
                if (bundle.containsKey("firstName")) {
                    bundle.getString("firstName")
                } else {
                    null
                }
            val lastName = if (bundle.containsKey("lastName")) {
                bundle.getString("lastName")
            } else {
                null
            }
            val streetAddress = if (bundle.containsKey("streetAddress")) {
                bundle.getString("streetAddress")
            } else {
                null
            }
            val streetAddress2 =
                if (bundle.containsKey("streetAddress2")) {
                    bundle.getString("streetAddress2")
                } else {
                    null
                }
            val city = if (bundle.containsKey("city")) {
                bundle.getString("city")
            } else {
                null
            }
            val state = if (bundle.containsKey("state")) {
                bundle.getString("state")
            } else {
                null
            }
            val zipCode = if (bundle.containsKey("zipCode")) {
                bundle.getString("zipCode")
            } else {
                null
            }
            val cartItemId =
                if (bundle.containsKey("cartItemId")) {
                    bundle.getString("cartItemId")
                } else {
                    null
                }
            val brandId = if (bundle.containsKey("brandId")) {
                bundle.getString("brandId")
            } else {
                null
            }
            // Unlike the other strings, amount treats its two cases differently: an absent key
            // gives "0", while a present key holding null throws. A bundle with amount "25" gives
            // "25".
            val amount = if (bundle.containsKey("amount")) {
                bundle.getString("amount")
                    ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            val isUserAddressPresent =
                if (bundle.containsKey("isUserAddressPresent")) {
                    bundle.getBoolean("isUserAddressPresent")
                } else {
                    false
                }
            val type: String
            // type is read after several optionals but is mandatory: a missing key and a null
            // value both throw, so every instance has a non-null type.
            if (bundle.containsKey("type")) {
                type = bundle.getString("type")
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val activityId =
                if (bundle.containsKey("activityId")) {
                    bundle.getString("activityId")
                } else {
                    null
                }
            val activityColl = if (bundle.containsKey("activityColl")) {
                bundle.getString("activityColl")
            } else {
                null
            }
            val name = if (bundle.containsKey("name")) {
                bundle.getString("name")
            } else {
                null
            }
            // An absent coins key gives 0, matching the constructor default.
            val coins = if (bundle.containsKey("coins")) {
                bundle.getInt("coins")
            } else {
                0
            }
            val imageUrl = if (bundle.containsKey("imageUrl")) {
                bundle.getString("imageUrl")
            } else {
                null
            }
            val taxImpact = if (bundle.containsKey("taxImpact")) {
                bundle.getString("taxImpact")
            } else {
                null
            }
            val postRedemptionInfo = if (bundle.containsKey("postRedemptionInfo")) {
                bundle.getString("postRedemptionInfo")
            } else {
                null
            }

            // The arguments are positional and mostly String?, so putting them in a different
            // order from the constructor would still compile but would silently swap fields; type
            // goes first to match the declaration.
            return ShippingDetailsFragmentArgs(type, firstName, lastName, streetAddress, streetAddress2,
                city, state, zipCode, cartItemId, brandId, amount, isUserAddressPresent, activityId, activityColl, name, coins, imageUrl, taxImpact, postRedemptionInfo
            )
        }
    }
}
