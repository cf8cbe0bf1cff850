/*
 * Creates a BrandingPref for Koin from its single dependency, which is resolved from the scope by
 * type; call parameters are ignored.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.BrandingPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandingPrefFactory : (Scope, ParametersHolder) -> BrandingPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BrandingPref {
        return BrandingPref(
            scope.get()
        )
    }
}
