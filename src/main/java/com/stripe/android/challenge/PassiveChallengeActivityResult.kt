/*
 * A parcelable outcome of the passive challenge activity: a token on success, or the Throwable on
 * failure.
 */
package com.stripe.android.challenge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PassiveChallengeActivityResult : Parcelable {
    @Parcelize
    data class Success(
        val token: String
    ) : PassiveChallengeActivityResult

    @Parcelize
    data class Failed(val error: Throwable) : PassiveChallengeActivityResult
}
