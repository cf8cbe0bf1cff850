/*
 * Carries shipping form fields, cart and brand ids, an amount, an address-present flag and a
 * required type string between navigation destinations as one immutable value. fromBundle reads
 * each key from a Bundle, filling absent strings with null, amount with 0 and the flag with false,
 * and throws when type is absent or null. equals, hashCode and toString cover all twelve fields in
 * the same order, so instances read from bundles with equal contents compare equal and hash alike.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

import android.os.Bundle
import androidx.navigation.NavArgs

class ShippingDetailsFragmentArgs(
    val firstName: String?,
    val lastName: String?,
    val streetAddress: String?,
    val streetAddress2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?,
    val cartItemId: String?,
    val brandId: String?,
    val amount: Int,
    val isUserAddressPresent: Boolean,
    val type: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShippingDetailsFragmentArgs {
            // Points the bundle at this class's loader before any read, since the Bundle uses that
            // loader when it unparcels its contents.
            bundle.classLoader = ShippingDetailsFragmentArgs::class.java.classLoader
            // Each optional value checks containsKey first; a present key holding null still
            // yields null, so a bundle holding only "type" gives null strings, amount 0 and flag
            // false.
            return ShippingDetailsFragmentArgs(
                if (bundle.containsKey("firstName")) bundle.getString("firstName") else null,
                if (bundle.containsKey("lastName")) bundle.getString("lastName") else null,
                if (bundle.containsKey("streetAddress")) bundle.getString("streetAddress") else null,
                if (bundle.containsKey("streetAddress2")) bundle.getString("streetAddress2") else null,
                if (bundle.containsKey("city")) bundle.getString("city") else null,
                if (bundle.containsKey("state")) bundle.getString("state") else null,
                if (bundle.containsKey("zipCode")) bundle.getString("zipCode") else null,
                if (bundle.containsKey("cartItemId")) bundle.getString("cartItemId") else null,
                if (bundle.containsKey("brandId")) bundle.getString("brandId") else null,
                if (bundle.containsKey("amount")) bundle.getInt("amount") else 0,
                if (bundle.containsKey("isUserAddressPresent")) bundle.getBoolean("isUserAddressPresent") else false,
                if (bundle.containsKey("type")) {
                    // A present but null type is rejected here rather than stored in the non-null
                    // field.
                    bundle.getString("type")
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    // Type has no fallback, so every caller must put "type" in the bundle.
                    throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        // Identity shortcut skips the field comparisons when both references are the same object.
        if (this === other) return true
        // The is-check also returns false for a null other.
        if (other !is ShippingDetailsFragmentArgs) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (streetAddress != other.streetAddress) return false
        if (streetAddress2 != other.streetAddress2) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (zipCode != other.zipCode) return false
        if (cartItemId != other.cartItemId) return false
        if (brandId != other.brandId) return false
        if (amount != other.amount) return false
        if (isUserAddressPresent != other.isUserAddressPresent) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Folds fields in declaration order as result = 31 * result + fieldHash, with null
     * contributing 0; for example, null firstName then lastName "a" gives 31 * 0 + 97 = 97.
     */
    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (streetAddress?.hashCode() ?: 0)
        result = 31 * result + (streetAddress2?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (cartItemId?.hashCode() ?: 0)
        result = 31 * result + (brandId?.hashCode() ?: 0)
        // An Int's hashCode is its own value, so amount 5 adds 5.
        result = 31 * result + amount.hashCode()
        // Booleans contribute 1 or 0 to the hash
        result = 31 * result + (if (isUserAddressPresent) 1 else 0)
        // type is non-null, so it needs no null fallback.
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // Null fields print as the text "null".
        return "ShippingDetailsFragmentArgs(firstName=$firstName, lastName=$lastName, streetAddress=$streetAddress, streetAddress2=$streetAddress2, city=$city, state=$state, zipCode=$zipCode, cartItemId=$cartItemId, brandId=$brandId, amount=$amount, isUserAddressPresent=$isUserAddressPresent, type=$type)"
    }
}
