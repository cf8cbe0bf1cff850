/*
 * Builds FtuePref from four dependencies resolved in the Koin scope. PartnerClientConfig and
 * AppInfo are requested with explicit type arguments, while the positional first argument and
 * clock are found by inferred type.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.PartnerClientConfig
import com.calrovo.galvovan.sharedpreferences.FtuePref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FtuePrefFactory : (Scope, ParametersHolder) -> FtuePref {
    /**
     * Koin throws when it has no definition for one of these four types, so FtuePref cannot be
     * created until all four are registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FtuePref {
        return FtuePref(
            scope.get(),
            partnerClientConfig = scope.get<PartnerClientConfig>(),
            appInfo = scope.get<AppInfo>(),
            clock = scope.get(),
        )
    }
}
