/*
 * Formats a gym's street and city into one display line.
 */
package com.calrovo.galvovan.gymcheckin.presentation.util

import com.calrovo.galvovan.gymcheckin.interactor.Gym

fun Gym.formattedAddress(): String {
    // Both must be non-null, otherwise the result is an empty string.
    return if (streetAddress != null && city != null) {
        "$streetAddress, $city"
    } else {
        ""
    }
}
