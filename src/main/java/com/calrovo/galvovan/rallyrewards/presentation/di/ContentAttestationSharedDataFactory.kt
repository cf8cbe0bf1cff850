/*
 * Koin factory that ignores its scope and parameters and builds a new ContentAttestationSharedData
 * on each call; it is registered as a scoped definition, so the instance is shared within one
 * scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationSharedData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContentAttestationSharedDataFactory : Function2<Scope, ParametersHolder, ContentAttestationSharedData> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ContentAttestationSharedData()
}
