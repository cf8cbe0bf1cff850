/*
 * Builds the navigation actions that leave the details screen, one to gym search and one to
 * confirmation. Each private class pairs a fixed action id with a Bundle that is built again every
 * time arguments is read. Each also defines value equality over its own fields, so two actions
 * with equal arguments compare equal.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import java.io.Serializable

class GymCheckInDetailsFragmentDirections {
    companion object {
        fun toGymSearch(
            configId: String,
            latitude: String?,
            longitude: String?
        ): NavDirections = ToGymSearch(
                configId,
                latitude,
                longitude
            )

        fun toConfirmation(input: GymCheckInConfirmationInput): NavDirections =
            ToConfirmation(input)
    }

    private class ToGymSearch(
        private val configId: String,
        private val latitude: String?,
        private val longitude: String?
    ) : NavDirections {
        /**
         * The Bundle keys below must match the argument names that the gym search destination
         * reads.
         */
        override val actionId: Int = com.calrovo.galvovan.gymcheckin.navigation.R.id.to_gym_search

        override val arguments: Bundle
            get() = Bundle().apply {
                // A null latitude or longitude is stored as a key mapped to null, so the key is
                // still present in the bundle.
                putString("latitude", latitude)
                putString("longitude", longitude)
                putString("configId", configId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToGymSearch) return false
            if (configId != other.configId) return false
            if (latitude != other.latitude) return false
            if (longitude != other.longitude) return false
            return true
        }

        override fun hashCode(): Int {
            var result = configId.hashCode()
            // Each null field adds 0. With both coordinates null, the result is
            // configId.hashCode() multiplied by 961.
            result = 31 * result + (latitude?.hashCode() ?: 0)
            result = 31 * result + (longitude?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToGymSearch(configId=$configId, latitude=$latitude, longitude=$longitude)"
        }
    }

    private class ToConfirmation(
        private val input: GymCheckInConfirmationInput
    ) : NavDirections {
        override val actionId: Int = com.calrovo.galvovan.gymcheckin.navigation.R.id.to_confirmation

        override val arguments: Bundle
            get() = Bundle().apply {
                // The type is checked at runtime with Parcelable tried first. If the type is
                // neither Parcelable nor Serializable, the exception is thrown when arguments is
                // read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java)) {
                        putParcelable("input", this@ToConfirmation.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java)) {
                    putSerializable("input", this@ToConfirmation.input as Serializable)
                } else {
                    throw UnsupportedOperationException(GymCheckInConfirmationInput::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToConfirmation) return false
            // Equality depends entirely on how GymCheckInConfirmationInput implements equals.
            if (input != other.input) return false
            return true
        }

        override fun hashCode(): Int {
            return input.hashCode()
        }

        override fun toString(): String {
            return "ToConfirmation(input=$input)"
        }
    }
}
