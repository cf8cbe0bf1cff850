package com.calrovo.galvovan.redirect.interactor

import com.calrovo.galvovan.common.ext.addSsoOutQuery
import com.calrovo.galvovan.common.model.SsoRallyCallerPath
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

import kotlin.text.Regex

import okhttp3.HttpUrl.Companion.toHttpUrl

class SsoRedirectInteractorImpl(
    private val server: ServerEnvironment
) : SsoRedirectInteractor {

    /**
     * Checks to see if url is from a werally domain and modifies it if it is.
     * If it is an `accounts.werally` page, only the SSO out query is added.
     * If it is any other `werally` domain, it is changed to the "direct" page
     * of our auth server, with the original url passed as the `deeplink` query parameter.
     *
     * @return modified werally uri or the original uri that was passed in
     */
    override fun redirectIfWerallyDomain(
        uri: String,
        rallyCallerPath: SsoRallyCallerPath?
    ): String {
        // authorizationUrl must end with a slash, since the path is appended directly.
        val redirectUrl = "${server.authorizationUrl}sso/v1/direct"
        return when {
            // Must come before the broader werally match below, which also matches accounts URLs
            // and would wrap them in the direct redirect.
            Regex("^https?://accounts.werally.*\$").containsMatchIn(uri) ->
                uri
                    .addSsoOutQuery(rallyCallerPath)
            // The whole original uri is percent-encoded as the deeplink value. The SSO out query
            // is added to the outer direct URL.
            Regex("^https?://[^/?#]*werally.*\$").containsMatchIn(uri) ->
                redirectUrl.toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("deeplink", uri)
                    .toString()
                    .addSsoOutQuery(rallyCallerPath)
            else -> uri
        }
    }
}
