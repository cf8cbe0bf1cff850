/*
 * Builds a single-sign-on URL that opens the member site's gift card page. The SSO service is
 * first asked for a token tied to the current access token and an API destination URL. That token
 * and the gift card page are then attached as query parameters to the direct SSO endpoint on the
 * authorization server. Only the token request runs inside withInteractorContext.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import android.net.Uri
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.sso.SsoRedirectService
import com.calrovo.galvovan.network.sso.model.SsoRequest
import okhttp3.HttpUrl.Companion.toHttpUrl

class RewardsSsoInteractorImpl(
    private val serverEnvironment: ServerEnvironment,
    private val ssoRedirectService: SsoRedirectService,
    private val authFacade: AuthFacade,
) : RewardsSsoInteractor {
    override suspend fun getReloadableGiftCardSsoUrl(): String {
        val destinationUrl = serverEnvironment.baseDhpApiUrl.plus("/rest/user/v1/sso-in/MNRGIFTCARD")

        // The token is requested for the API destination, while the deeplink added below points at
        // the member site page. These are two different URLs.
        val ssoTokenUrl = getSsoTokenUhc(destinationUrl)
        val baseUrl = serverEnvironment.authorizationUrl.plus("/sso/v1/direct")
        val card2CardUrl = serverEnvironment.baseUhcMemberUrl.plus("/medicare/rewards/gift-cards?mobileEmbedded=true")
        // The deeplink is percent-encoded here and added with addEncodedQueryParameter so that it
        // is not encoded a second time. The token goes through addQueryParameter, which encodes it
        // itself.
        val encodedGiftCardUrl = Uri.encode(card2CardUrl)
        // toHttpUrl throws IllegalArgumentException if the authorization URL plus path is not a
        // valid http or https URL.
        return baseUrl.toHttpUrl().newBuilder()
            .addEncodedQueryParameter("deeplink", encodedGiftCardUrl)
            .addQueryParameter("sso-token", ssoTokenUrl)
            .toString()
    }
    private suspend fun getSsoTokenUhc(deepLink: String): String =
        withInteractorContext {
            ssoRedirectService.getSSOToken(
                SsoRequest(
                    product = "uhcDigital",
                    authToken = authFacade.accessToken,
                    deeplink = deepLink,
                ),
            ).ssoToken
        }
}
