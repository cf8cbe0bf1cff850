package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SurveyService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SurveyService; ignores scope and parameters entirely and delegates to
 * NetworkHelper.
 */
internal object SurveyServiceDefinition : Function2<Scope, DefinitionParameters, SurveyService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SurveyService {
        return NetworkHelper.createSurveyService()
    }
}
