/*
 * Builds the navigation action that carries a sweepstakes entry success payload from the detail
 * screen to the entry success screen. The companion factory wraps the payload in a private
 * NavDirections implementation. Each read of its arguments getter builds a new Bundle holding the
 * payload under the key "successData".
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesEntrySuccessData
import com.calrovo.galvovan.sweepstakes.navigation.R
import java.io.Serializable

class SweepstakesDetailFragmentDirections {
    private data class ToSweepstakesEntrySuccessFragment(
        val successData: SweepstakesEntrySuccessData
    ) : NavDirections {
        override val actionId: Int = R.id.to_sweepstakes_entry_success_fragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a payload type that implements both interfaces is
                // stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java)) {
                    result.putParcelable("successData", this.successData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SweepstakesEntrySuccessData::class.java)) {
                    result.putSerializable("successData", this.successData as Serializable)
                } else {
                    // This check runs when arguments is read, not when the action is created, so
                    // an unsupported type fails only at navigation time.
                    throw UnsupportedOperationException(
                        SweepstakesEntrySuccessData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * Returning the interface type keeps the private implementation class hidden from callers.
         */
        fun toSweepstakesEntrySuccessFragment(successData: SweepstakesEntrySuccessData):
            NavDirections = ToSweepstakesEntrySuccessFragment(successData)
    }
}
