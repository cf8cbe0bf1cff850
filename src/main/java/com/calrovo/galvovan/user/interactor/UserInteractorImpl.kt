/*
 * Builds one user profile from three remote sources: the chimera profile, the session's rally id
 * and the engage user settings. userProfile runs each fetch in turn, each inside
 * withInteractorContext under its own cache key. It then maps the profile response through
 * toUserProfileData. The settings fetch treats a 404 as missing settings, so the profile still
 * builds with no display name and no roles.
 */
package com.calrovo.galvovan.user.interactor

import com.calrovo.galvovan.common.ext.capitalizeWordsLocalized
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.benefits.CrossCarrierService
import com.calrovo.galvovan.network.user.ChimeraService
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.user.UserService
import com.calrovo.galvovan.network.user.ZenplayService
import com.calrovo.galvovan.network.user.model.EngageUserSettings
import com.calrovo.galvovan.network.user.model.UserProfileResponse
import retrofit2.HttpException

internal class UserInteractorImpl constructor(
    private val userService: UserService,
    private val zenplayService: ZenplayService,
    private val crossCarrierService: CrossCarrierService,
    private val chimeraService: ChimeraService,
    private val sessionService: SessionService,
) : UserInteractor {

    override suspend fun userProfile(): UserProfileData =
        withInteractorContext<UserProfileData>(
            cacheOptions = CacheOptions(key = USER_PROFILE_CACHE_KEY)
        ) {
            // The three fetches run one after another, not in parallel, because each suspend call
            // finishes before the next starts.
            val userProfile = chimeraService.getUserProfile()

            // The session's rally id becomes the profile's userId.
            val rallyId = getRallyId()

            val engageUserSettings = getEngageUserSettings()

            userProfile
                .toUserProfileData(
                    rallyId,
                    engageUserSettings
                )
        }

    // returns null when the service answers 404.
    private suspend fun getEngageUserSettings(): EngageUserSettings? =
        withInteractorContext(
            cacheOptions = CacheOptions(key = ENGAGE_USER_SETTINGS_CACHE_KEY)
        ) {
            try {
                userService.getEngageUserSettings()
            } catch (e: HttpException) {
                // Only a 404 becomes null; any other HTTP status rethrows the same exception.
                if (e.code() == 404) {
                    null
                } else {
                    throw e
                }
            }
        }

    private suspend fun getRallyId(): String =
        withInteractorContext(
            cacheOptions = CacheOptions(key = RALLY_ID_CACHE_KEY)
        ) {
            sessionService.getSessionInfo().rallyId.id
        }

    /**
     * firstName is profileName with its words capitalized. With null settings, displayName stays
     * null and roles becomes an empty list, for example when the service answered 404.
     */
    private fun UserProfileResponse.toUserProfileData(
        userId: String,
        engageUserSettings: EngageUserSettings?,
    ) = UserProfileData(
        firstName = profileName.capitalizeWordsLocalized(),
        primaryPartner = partner,
        primaryClient = client,
        primaryAffiliation = affiliation,
        userId = userId,
        displayName = engageUserSettings?.displayName,
        roles = engageUserSettings?.roles ?: emptyList(),
    )

    /**
     * The three keys are distinct strings, so the outer profile call and its two inner lookups
     * never pass the same cache key.
     */
    companion object {
        private const val ENGAGE_USER_SETTINGS_CACHE_KEY = "ENGAGE_USER_SETTINGS_CACHE_KEY"
        private const val USER_PROFILE_CACHE_KEY = "USER_PROFILE_CACHE_KEY"
        private const val RALLY_ID_CACHE_KEY = "RALLY_ID_CACHE_KEY"
    }
}
