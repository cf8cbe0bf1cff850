/*
 * Gives one navigation action, which goes back to the previous fragment. The private constructor
 * means it is used only through the companion.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class ReimbursementProofAttestationFragmentDirections private constructor() {
    companion object {
        fun toPreviousFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_previous_fragment)
    }
}
