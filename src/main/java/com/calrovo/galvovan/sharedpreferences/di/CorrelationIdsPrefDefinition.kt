/*
 * Supplies a Koin definition that builds CorrelationIdsPref from a DataStore<Preferences> and a
 * PreferenceSerializer, both resolved from the calling scope on each call.
 */
package com.calrovo.galvovan.sharedpreferences.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.CorrelationIdsPref
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CorrelationIdsPrefDefinition :
    Function2<Scope, ParametersHolder, CorrelationIdsPref> {
    /**
     * Both dependencies must be resolvable from this scope, or the lookup fails when this runs;
     * the ParametersHolder is not read.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CorrelationIdsPref {
        // This unqualified lookup resolves the default DataStore definition, not the
        // "Galvovan_Challenges_Pref" store that ChallengesUserStatePref uses.
        return CorrelationIdsPref(
            scope.get<DataStore<Preferences>>(),
            scope.get<PreferenceSerializer>(),
        )
    }
}
