/*
 * Implements the health profile operations. Each call goes to HealthProfileService, or to
 * ZenplayService for the avatar, inside withInteractorContext, and network models become
 * interactor models through toInteractorModel. Only the profile and rally age reads pass
 * CacheOptions, keyed by a constant prefix plus the current user's rallyId.
 */
package com.calrovo.galvovan.healthprofile.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.locale.LocaleProvider
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.healthprofile.interactor.ext.toInteractorModel
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendation
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileData
import com.calrovo.galvovan.healthprofile.network.HealthProfileService
import com.calrovo.galvovan.healthprofile.network.model.HealthRecommendationSnooze
import com.calrovo.galvovan.network.user.ZenplayService

import java.time.LocalDateTime

class HealthProfileInteractorImpl(
    private val healthProfileService: HealthProfileService,
    private val zenplayService: ZenplayService,
    private val userData: UserData,
    private val localeProvider: LocaleProvider,
) : HealthProfileInteractor {
    override suspend fun getHealthProfile() = withInteractorContext(CacheOptions(CACHE_HEALTH_PROFILE + userData.rallyId)) {
        healthProfileService.getHealthProfile().toInteractorModel()
    }

    override suspend fun getRallyAgeConfig() = withInteractorContext(CacheOptions(CACHE_RALLY_AGE_CONFIG + userData.rallyId)) {
        val response = healthProfileService.getRallyAgeConfig()
        // 204 and 500 leave rally age enabled
        if (response.code() == 204 ||
            response.code() == 500
        ) {
            true
        } else if (response.code() == 200) {
            response.body()?.flags?.enableRallyAge == true
        } else {
            // Any other status, such as 404, turns rally age off.
            false
        }
    }

    /**
     * No CacheOptions here, so each call reaches the service with the current locale string.
     */
    override suspend fun getHealthRecommandation(partner: String, category: String, isUhc: Boolean) = withInteractorContext {
        healthProfileService.getHealthRecommendation(partner, category, localeProvider.getLocaleString())
            .toInteractorModel(isUhc)
    }

    override suspend fun saveHealthRecommendationSnooze(rallyId: String, recId: String, suppressionReason: String) {
        // The snooze time is taken once, before the service call, as a LocalDateTime with no zone
        // or offset.
        val snooze = HealthRecommendationSnooze(
            rallyId,
            recId,
            LocalDateTime.now(),
            suppressionReason,
        )
        withInteractorContext {
            healthProfileService.saveHealthRecommendationSnooze(snooze)
        }
    }

    override suspend fun getCurrentAvatarUrl() = withInteractorContext {
        zenplayService.getAvatar().imageUrl
    }

    /**
     * The rallyId is appended to these prefixes, so each user gets a separate cache key.
     */
    companion object {
        private const val CACHE_HEALTH_PROFILE = "healthProfileInteractor_healthProfile"
        private const val CACHE_RALLY_AGE_CONFIG = "healthProfileInteractor_rallyAgeConfig"
    }
}
