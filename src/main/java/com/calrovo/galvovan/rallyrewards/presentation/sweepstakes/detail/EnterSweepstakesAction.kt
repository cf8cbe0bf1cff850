/*
 * Runs a sweepstakes entry when invoked as a plain callback. It sets the view model to loading,
 * then, in the view model's scope, asks its interactor to enter the sweepstakes for the given
 * quantity. On success it navigates to the entry-success screen; otherwise it sets the error
 * state.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesEntrySuccessData

internal class EnterSweepstakesAction(
    private val viewModel: SweepstakesDetailViewModel,
    private val quantity: Int,
    private val content: SweepstakesDetailContent,
) : () -> Unit {
    override fun invoke() {
        // Loading is set synchronously, before the coroutine launches, so the state changes before
        // the entry request starts.
        viewModel.setLoading()
        viewModel.viewModelScope.interactorLaunch {
            val sweepstakesId = viewModel.sweepstakesId
            // The same sweepstakes id goes both as the first argument and inside the request body.
            val enterResponse = viewModel.sweepstakesInteractor.enterSweepstakes(
                sweepstakesId,
                SweepstakesEntryRequest(
                    id = sweepstakesId,
                    quantity = quantity,
                ),
            )
            if (enterResponse.success) {
                viewModel.navigate(
                    SweepstakesDetailFragmentDirections.toSweepstakesEntrySuccessFragment(
                        SweepstakesEntrySuccessData(
                            content.imgUrlSmall.toString(),
                            content.rewardTitle.toString(),
                            content.requiredCoins,
                            quantity,
                        ),
                    ),
                )
            } else {
                viewModel.setError()
            }
        }
    }
}
