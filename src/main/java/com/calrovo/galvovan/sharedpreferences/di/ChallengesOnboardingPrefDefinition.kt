/*
 * Supplies a Koin definition function that builds a ChallengesOnboardingPref from the unqualified
 * DataStore<Preferences> in the calling scope.
 */
package com.calrovo.galvovan.sharedpreferences.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.ChallengesOnboardingPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChallengesOnboardingPrefDefinition :
    Function2<Scope, ParametersHolder, ChallengesOnboardingPref> {
    /**
     * Each call constructs a new instance, and the ParametersHolder is not read.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChallengesOnboardingPref {
        return ChallengesOnboardingPref(
            scope.get<DataStore<Preferences>>(),
        )
    }
}
