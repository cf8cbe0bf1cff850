@file:JvmName("GalvovanNetworkKt")

package com.calrovo.galvovan.network

import com.calrovo.galvovan.common.providers.AuthFacade
import org.koin.dsl.module

@Suppress("ObjectPropertyName")
val callbackAuthModule = module {
    // Single instance, but each token read still goes through GalvovanNetwork.
    single<AuthFacade> { CallbackAuthFacade() }
}
