package com.calrovo.galvovan.sharedpreferences.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.ChallengesUserStatePref
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ChallengesUserStatePrefDefinition :
    Function2<Scope, ParametersHolder, ChallengesUserStatePref> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChallengesUserStatePref {
        // Resolves the DataStore registered under the "Galvovan_Challenges_Pref" qualifier, not
        // the unqualified one. The name must match its registration, or Koin fails to resolve it.
        return ChallengesUserStatePref(
            scope.get<DataStore<Preferences>>(qualifier = named("Galvovan_Challenges_Pref")),
            scope.get<PreferenceSerializer>(),
        )
    }
}
