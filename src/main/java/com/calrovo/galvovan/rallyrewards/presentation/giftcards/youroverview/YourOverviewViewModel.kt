/*
 * Loads earning details when constructed and turns them into overview content. Each load marks
 * loading and fetches through the interactor inside the interactor launch wrapper. It then
 * publishes visible content with both amounts in two-decimal currency, or signals an error when
 * the award details are missing.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.youroverview

import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor

open class YourOverviewViewModel(
    private val interactor: POInteractor,
    private val numberFormatter: NumberFormatter
) : BaseViewModel<YourOverviewContent>(
    initialContent = YourOverviewContent()
) {
    init {
        loadContent()
    }

    fun loadContent() {
        setLoading()
        viewModelScope.interactorLaunch {
            val earningDetailsResponse = interactor.getEarningDetails()
            val awardEarningDetails = earningDetailsResponse.awardEarningDetails
            // The balance is shown only alongside award details; null award details mean an error
            // rather than a panel showing the balance alone.
            if (awardEarningDetails != null) {
                content = YourOverviewContent(
                        isVisible = true,
                        giftCardDollarsEarned = numberFormatter.formatCurrencyTwoDecimals(
                            awardEarningDetails.awardEarning
                        ),
                        balanceAvailable = numberFormatter.formatCurrencyTwoDecimals(
                            earningDetailsResponse.giftCardBalance
                        )
                    )
            } else {
                setError()
            }
        }
    }
}
