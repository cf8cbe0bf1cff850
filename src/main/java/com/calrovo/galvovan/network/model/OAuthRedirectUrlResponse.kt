/*
 * Holds a single url string returned for OAuth redirection.
 */
package com.calrovo.galvovan.network.model

data class OAuthRedirectUrlResponse(val url: String)
