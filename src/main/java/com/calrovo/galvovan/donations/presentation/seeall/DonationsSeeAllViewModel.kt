/*
 * Holds the state of the donation list screen. It starts with the given title and an empty list.
 * Once the interactor returns data, it keeps the private or the public donations according to type
 * and converts them into list content. It also reports page views and turns item taps into
 * navigation to charity details.
 */
package com.calrovo.galvovan.donations.presentation.seeall

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.presentation.ext.toDonationsContentList
import com.calrovo.galvovan.rewards.common.ui.model.DonationsType

class DonationsSeeAllViewModel(
  private val type: DonationsType,
  title: String,
  private val interactor: DonationsInteractor,
  private val resources: Resources
) : BaseViewModel<DonationsSeeAllContent>(DonationsSeeAllContent(title, emptyList())) {

  //region Lifecycle

  fun onViewCreated() {
    loadContent()
  }

  fun onStart(amplitudeEventInfo: AmplitudeEventInfo?) {
    // When the info is null, nothing is tracked at all.
    amplitudeEventInfo?.let {
      when (type) {
        DonationsType.PRIVATE -> trackPageShown(pageId = "zaldatix:rally app:rewards:DonationsSpecialForYou")
        DonationsType.PUBLIC -> trackPageShown(pageId = "zaldatix:rally app:rewards:DonationsAll")
      }
      // copy keeps the other fields and replaces only screenName, so a PUBLIC screen reports
      // "DonationsAll" although the fragment supplies "DonationsSpecialForYou".
      trackPageNav(
        amplitudeEventInfo = it.copy(
          screenName = when (type) {
            DonationsType.PRIVATE -> "DonationsSpecialForYou"
            DonationsType.PUBLIC -> "DonationsAll"
          }
        )
      )
    }
  }

  //endregion

  private fun loadContent() {
    setLoading()

    viewModelScope.interactorLaunch {
      val data = interactor.getDonationsItemsList()
      val content = when (type) {
        DonationsType.PRIVATE -> data.privateDonations
        DonationsType.PUBLIC -> data.publicDonations
      }

      // The title comes from the current state, so it stays the one from the nav arguments; only
      // the list is replaced.
      this@DonationsSeeAllViewModel.content = DonationsSeeAllContent(
        title = this@DonationsSeeAllViewModel.content.title,
        donationsListContent = content.toDonationsContentList(resources)
      )
    }
  }

  fun onItemClicked(donationPeriodId: String, charityId: String) {
    // Both ids are passed through unchanged into the destination's arguments.
    navigate(DonationsSeeAllFragmentDirections.toCharityDetails(donationPeriodId, charityId))
  }
}
