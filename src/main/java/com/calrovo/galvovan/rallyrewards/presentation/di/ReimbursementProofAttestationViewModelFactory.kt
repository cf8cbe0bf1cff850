package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ReimbursementProofAttestationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReimbursementProofAttestationViewModelFactory : (Scope, ParametersHolder) -> ReimbursementProofAttestationViewModel {

    /**
     * Title and submission label are both Strings at indexes 0 and 1, so a swap is not caught at runtime.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ReimbursementProofAttestationViewModel =
        ReimbursementProofAttestationViewModel(
            title = params.elementAt(0, String::class),
            submissionLabel = params.elementAt(1, String::class),
            resources = scope.get(),
            poInteractor = scope.get(),
        )
}
