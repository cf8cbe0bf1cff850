/*
 * Builds the navigation action from gym search to the check-in confirmation screen, which carries
 * a GymCheckInConfirmationInput under the "input" key. Callers reach the action only through the
 * companion factory, because the action class is private.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import com.calrovo.galvovan.gymcheckin.navigation.R
import java.io.Serializable

class GymSearchFragmentDirections private constructor() {
  private data class ToConfirmation(
    private val input: GymCheckInConfirmationInput
  ) : NavDirections {
    override val actionId: Int = R.id.to_confirmation

    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST")
      get() {
        val result = Bundle()
        // This type check runs on every read of arguments. Parcelable is tried first, so a type
        // that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GymCheckInConfirmationInput::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          // This is reached only if the input type is neither Parcelable nor Serializable. In that
          // case the failure comes when the Bundle is read, not when the action is created.
          throw UnsupportedOperationException(GymCheckInConfirmationInput::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toConfirmation(input: GymCheckInConfirmationInput): NavDirections =
        ToConfirmation(input)
  }
}
