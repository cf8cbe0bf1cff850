/*
 * Koin factory that ignores its inputs and returns a new SurveyCache; its scoped registration
 * makes it one instance per scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.survey.common.SurveyCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SurveyCacheFactory : Function2<Scope, ParametersHolder, SurveyCache> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SurveyCache()
}
