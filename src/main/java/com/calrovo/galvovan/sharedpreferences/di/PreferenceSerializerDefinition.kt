/*
 * Supplies a Koin definition returning the Gson-backed PreferenceSerializer that the DataStore
 * preference definitions resolve from the scope.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.google.gson.Gson
import com.calrovo.galvovan.sharedpreferences.core.GsonPreferenceSerializer
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceSerializerDefinition :
    Function2<Scope, ParametersHolder, PreferenceSerializer> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreferenceSerializer {
        // Each call creates a new Gson with default settings, and nothing is taken from the scope.
        return GsonPreferenceSerializer(Gson())
    }
}
