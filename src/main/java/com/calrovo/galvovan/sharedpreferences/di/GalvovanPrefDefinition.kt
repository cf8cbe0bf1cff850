/*
 * Supplies a Koin definition that opens the app-private SharedPreferences file "Galvovan_Pref"
 * through the scope's Android context.
 */
package com.calrovo.galvovan.sharedpreferences.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GalvovanPrefDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SharedPreferences {
        // Its file name differs from ChallengesPrefDefinition's, so the two stores keep separate
        // keys.
        return scope.androidContext().getSharedPreferences(
            "Galvovan_Pref",
            Context.MODE_PRIVATE,
        )
    }
}
