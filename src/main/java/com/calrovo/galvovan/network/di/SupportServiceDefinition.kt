package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SupportService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SupportService; ignores scope and parameters entirely and delegates to
 * NetworkHelper.
 */
internal object SupportServiceDefinition : Function2<Scope, DefinitionParameters, SupportService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SupportService {
        return NetworkHelper.createSupportService()
    }
}
