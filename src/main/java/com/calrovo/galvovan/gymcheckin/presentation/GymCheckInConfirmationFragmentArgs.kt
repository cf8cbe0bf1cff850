/*
 * Carries the single required GymCheckInConfirmationInput that GymCheckInConfirmationFragment
 * passes to its view model. fromBundle reads it under the key "input". It first checks that the
 * type can live in a Bundle at all, then throws IllegalArgumentException when the key is missing
 * or its value is null. Equality, hashing and toString all come from input alone.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import java.io.Serializable

internal class GymCheckInConfirmationFragmentArgs(
    val input: GymCheckInConfirmationInput,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GymCheckInConfirmationFragmentArgs {
            bundle.classLoader = GymCheckInConfirmationFragmentArgs::class.java.classLoader
            val input: GymCheckInConfirmationInput?
            if (bundle.containsKey("input")) {
                // This reflective check runs only when the key exists. It throws
                // UnsupportedOperationException if the input type implements neither Parcelable
                // nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java) &&
                    !Serializable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java)
                ) {
                    throw UnsupportedOperationException(
                        GymCheckInConfirmationInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The untyped get is cast to a nullable type, so a stored null reaches the
                // explicit check below. A value of the wrong type fails the cast with
                // ClassCastException.
                input = bundle["input"] as GymCheckInConfirmationInput?
                if (input == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return GymCheckInConfirmationFragmentArgs(input)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GymCheckInConfirmationFragmentArgs) {
            return false
        }
        val args = other as GymCheckInConfirmationFragmentArgs
        return if (input != args.input) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // The hash equals the input's own hash, so two args are interchangeable in hashed
        // collections exactly when their inputs are equal.
        return input.hashCode()
    }

    override fun toString(): String {
        return "GymCheckInConfirmationFragmentArgs(input=$input)"
    }

}
