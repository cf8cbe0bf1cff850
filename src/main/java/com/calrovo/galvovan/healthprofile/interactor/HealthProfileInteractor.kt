/*
 * Declares the suspend operations behind the health profile: reads for the profile, its rally age
 * flag, recommendations and avatar, plus one write that records a recommendation snooze.
 */
package com.calrovo.galvovan.healthprofile.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendation
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileData

interface HealthProfileInteractor : Interactor {
    suspend fun getHealthProfile(): HealthProfileData
    suspend fun getRallyAgeConfig(): Boolean
    /**
     * Only partner, category and locale go into the request; isUhc only shapes how the response is
     * mapped.
     */
    suspend fun getHealthRecommandation(partner: String, category: String, isUhc: Boolean): HealthFactorRecommendation
    suspend fun saveHealthRecommendationSnooze(rallyId: String, recId: String, suppressionReason: String)
    suspend fun getCurrentAvatarUrl(): String
}
