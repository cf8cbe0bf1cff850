/*
 * Supplies Koin with a ChallengesService built by NetworkHelper's non-mock factory.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.ChallengesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengesServiceDefinition :
    Function2<Scope, ParametersHolder, ChallengesService> {
    /**
     * Scope and parameters are unused, and every call defers entirely to NetworkHelper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChallengesService {
        return NetworkHelper.createChallengesService()
    }
}
