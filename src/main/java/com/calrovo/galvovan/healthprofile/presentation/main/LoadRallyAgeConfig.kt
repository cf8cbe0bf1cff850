/*
 * Suspends on the health interactor's rally age config and returns its Boolean unchanged.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

internal suspend fun loadRallyAgeConfig(model: HealthProfileViewModel): Boolean =
    model.healthInteractor.getRallyAgeConfig()
