/*
 * Supplies Koin with the mock ChallengesService, which NetworkHelper builds from a Context
 * resolved in the same scope.
 */
package com.calrovo.galvovan.network.di

import android.content.Context
import com.calrovo.galvovan.network.services.ChallengesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengesMockServiceDefinition :
    Function2<Scope, ParametersHolder, ChallengesService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChallengesService {
        // Koin's get throws if no Context can be resolved from this scope.
        return NetworkHelper.createChallengesMockService(scope.get<Context>())
    }
}
