/*
 * Holds the network layer's one-time setup and the host-supplied callbacks for the access token
 * and eligibility ID. A single init call loads the shared preferences module, then either the
 * flavor network modules or the main network module, plus the callback auth module. Token reads go
 * through getCallbackAccessToken, which asks the host callback under a lock and caches its last
 * non-null answer.
 */
package com.calrovo.galvovan.network

import com.calrovo.galvovan.network.di.flavorNetworkModule
import com.calrovo.galvovan.network.di.mainNetworkModule
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanNetwork : KoinComponent {

    private var initialized = false
    private var authTokenCallback: (() -> String?)? = null
    var eligibilityIdCallback: (() -> String?)? = null
        private set
    private val authTokenLock = Any()
    private var callbackAccessToken: String? = null
    var serverEnvironment: ServerEnvironment? = null
        private set

    @Suppress("RedundantNullableReturnType")
    fun getCallbackAccessToken(): String? = synchronized(authTokenLock) {
        // A missing callback or a null answer keeps the cached token, so null never clears it;
        // e.g. cached "a" and callback null returns "a".
        var token: String? = callbackAccessToken
        authTokenCallback?.invoke()?.let { token = it }
        callbackAccessToken = token
        callbackAccessToken
    }

    /**
     * @param useFlavorNetwork True to load the flavor network modules, false to load the main network module.
     */
    fun init(
        serverEnvironment: ServerEnvironment,
        useFlavorNetwork: Boolean,
        authTokenCallback: (() -> String?)?,
        eligibilityIdCallback: (() -> String?)?,
    ) {
        // A second call throws before any state changes.
        if (initialized) throw RuntimeException("GalvovanNetwork has already been initialized")
        initialized = true

        this.authTokenCallback = authTokenCallback
        this.eligibilityIdCallback = eligibilityIdCallback

        unloadKoinModules(sharedPreferencesModule)
        loadKoinModules(sharedPreferencesModule)

        this.serverEnvironment = serverEnvironment

        val networkModules = if (useFlavorNetwork) {
            flavorNetworkModule
        } else {
            listOf(mainNetworkModule)
        } + callbackAuthModule

        unloadKoinModules(networkModules)
        loadKoinModules(networkModules)
    }
}
