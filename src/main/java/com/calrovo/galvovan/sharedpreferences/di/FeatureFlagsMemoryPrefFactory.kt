/*
 * Creates a FeatureFlagsMemoryPref without dependencies, so the scope is never queried. Each call
 * to invoke returns a new instance.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureFlagsMemoryPrefFactory : (Scope, ParametersHolder) -> FeatureFlagsMemoryPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeatureFlagsMemoryPref {
        return FeatureFlagsMemoryPref()
    }
}
