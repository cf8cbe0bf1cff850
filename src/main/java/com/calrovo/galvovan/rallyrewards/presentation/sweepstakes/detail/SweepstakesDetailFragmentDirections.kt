/*
 * Builds navigation directions for leaving the sweepstakes detail screen. Each companion factory
 * wraps its arguments in a private data class that is exposed only as NavDirections, which pairs a
 * destination action id with a Bundle built on demand. The success and detail-info directions
 * choose Parcelable or Serializable storage by checking the argument's class at runtime. Shipping
 * details store plain strings, an int and a boolean under fixed keys.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R
import com.calrovo.galvovan.rallyrewards.navigation.models.RallyRewardsDetailInfoType
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesEntrySuccessData
import java.io.Serializable

class SweepstakesDetailFragmentDirections {
    /**
     * As a data class, two instances holding equal success data compare equal.
     */
    private data class ToSweepstakesEntrySuccessFragment(
        val successData: SweepstakesEntrySuccessData,
    ) : NavDirections {
        override val actionId = R.id.to_sweepstakes_entry_success_fragment

        /**
         * A fresh Bundle is built on each read, so changing a returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable. The key string must match the one used to read the value
                // back.
                if (Parcelable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java)) {
                    result.putParcelable("successData", this.successData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java)) {
                    result.putSerializable("successData", this.successData as Serializable)
                } else {
                    // Reached only when the class implements neither interface. An enum never gets
                    // here, because Java enums implement Serializable and take the branch above.
                    // The exception surfaces when arguments is read, not when the directions are
                    // created.
                    throw UnsupportedOperationException(
                        SweepstakesEntrySuccessData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    /**
     * Every address field is nullable and stored as is, so a null value becomes a null String
     * entry under its key rather than being left out.
     */
    private data class ToShippingDetailsFragment(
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
        val type: String,
    ) : NavDirections {
        override val actionId = R.id.to_shipping_details_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("firstName", this.firstName)
                result.putString("lastName", this.lastName)
                result.putString("streetAddress", this.streetAddress)
                result.putString("streetAddress2", this.streetAddress2)
                result.putString("city", this.city)
                result.putString("state", this.state)
                result.putString("zipCode", this.zipCode)
                result.putString("cartItemId", this.cartItemId)
                result.putString("brandId", this.brandId)
                // putInt and putBoolean always write a value, unlike the nullable strings above.
                result.putInt("amount", this.amount)
                result.putBoolean("isUserAddressPresent", this.isUserAddressPresent)
                result.putString("type", this.type)
                return result
            }
    }

    private data class ToRallyRewardsDetailInfo(
        val type: RallyRewardsDetailInfoType,
    ) : NavDirections {
        override val actionId = R.id.to_rally_rewards_detail_info

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This makes the same runtime choice as the success data: Parcelable before
                // Serializable, otherwise an exception.
                if (Parcelable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        RallyRewardsDetailInfoType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    /**
     * The factories return the NavDirections interface, so callers never depend on the private
     * classes.
     */
    companion object {
        fun toSweepstakesEntrySuccessFragment(successData: SweepstakesEntrySuccessData):
            NavDirections = ToSweepstakesEntrySuccessFragment(successData)

        /**
         * Only type has no default. Omitting every other argument gives null strings, amount 0 and
         * isUserAddressPresent false.
         */
        fun toShippingDetailsFragment(
            firstName: String? = null,
            lastName: String? = null,
            streetAddress: String? = null,
            streetAddress2: String? = null,
            city: String? = null,
            state: String? = null,
            zipCode: String? = null,
            cartItemId: String? = null,
            brandId: String? = null,
            amount: Int = 0,
            isUserAddressPresent: Boolean = false,
            type: String,
        ): NavDirections = ToShippingDetailsFragment(
            firstName,
            lastName,
            streetAddress,
            streetAddress2,
            city,
            state,
            zipCode,
            cartItemId,
            brandId,
            amount,
            isUserAddressPresent,
            type,
        )

        fun toRallyRewardsDetailInfo(type: RallyRewardsDetailInfoType):
            NavDirections = ToRallyRewardsDetailInfo(type)
    }
}
