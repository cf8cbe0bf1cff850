/*
 * Koin definition that delegates SurveyService creation to NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SurveyService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SurveyServiceDefinition : Function2<Scope, ParametersHolder, SurveyService> {
    /**
     * The scope and parameters are never read, so lookup arguments cannot change the result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SurveyService {
        return NetworkHelper.createSurveyService()
    }
}
