/*
 * Supplies a Koin definition that opens the app-private SharedPreferences file
 * "Galvovan_Challenges_Pref" through the scope's Android context.
 */
package com.calrovo.galvovan.sharedpreferences.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengesPrefDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SharedPreferences {
        // This needs an Android context registered with Koin, and MODE_PRIVATE keeps the file to
        // this app.
        return scope.androidContext().getSharedPreferences(
            "Galvovan_Challenges_Pref",
            Context.MODE_PRIVATE,
        )
    }
}
