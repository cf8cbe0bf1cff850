package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SsoRedirectService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SsoRedirectServiceDefinition :
    Function2<Scope, DefinitionParameters, SsoRedirectService> {
    /**
     * The single binding means this factory runs once, and every consumer shares its
     * SsoRedirectService.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): SsoRedirectService {
        return NetworkHelper.createSsoRedirectService()
    }
}
