/*
 * Builds the success screen content once, at construction, from the charity name, coin count and
 * image URL, and formats the count with a plural resource. The call-to-action navigates back.
 */
package com.calrovo.galvovan.donations.presentation.success

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.donations.presentation.R

class DonationsSuccessViewModel(
    val charityName: String,
    val coins: Int,
    val charityImageUrl: String,
    private val resources: Resources,
) : BaseViewModel<DonationsSuccessContent>(DonationsSuccessContent()) {

    init {
        loadContent()
    }

    private fun loadContent() {
        viewModelScope.interactorLaunch {
            content = DonationsSuccessContent(
                charityName = this@DonationsSuccessViewModel.charityName,
                coinAmountLabel = resources.getQuantityString(
                    R.plurals.rally_coins_donated,
                    coins,
                    coins,
                ),
                imageURL = charityImageUrl
            )
        }
    }

    fun ctaClick() {
        navigateBack()
    }
}
