/*
 * Fetches the health profile through the view model's health interactor. If that fails with an
 * InteractorException, it puts an error built from three string resources on the model and returns
 * null. The error's action reloads the data with the same onboarding flag.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileData
import com.calrovo.galvovan.healthprofile.presentation.R

// Shows a retryable error and yields null when the health profile can't be loaded.
internal suspend fun loadHealthProfileData(
    model: HealthProfileViewModel,
    onboarding: Boolean
): HealthProfileData? {
    return try {
        // Only InteractorException is caught, so any other exception from this call reaches the
        // caller.
        model.healthInteractor.getHealthProfile()
    } catch (e: InteractorException) {
        val title = model.resources.getString(R.string.error)
        val bodyOne = model.resources.getString(R.string.healthprofile_error_message_one)
        val bodyTwo = model.resources.getString(R.string.healthprofile_error_message_two)
        model.setError(
            title,
            bodyOne,
            bodyTwo,
            true
        ) {
            // The onboarding argument is passed through unchanged, so a retry reloads in the same
            // mode.
            model.loadData(
                true,
                onboarding
            )
        }

        return null
    }
}
