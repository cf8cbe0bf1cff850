/*
 * Drives the gym check-in confirmation screen. Init fetches details through the interactor and
 * turns them into screen content or an error state, then logs a page view. On confirm it fetches
 * the details again. If they carry a captcha, it registers a result callback in ViewModelCallbacks
 * and navigates to the captcha screen, and a successful result leads to
 * syncAttestationConfirmation. Without a captcha it syncs at once. The sync then navigates to the
 * details screen. The analytics page tags and properties depend on isCurrentGymFlowForAnalytics.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageName
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import java.util.UUID

internal class GymCheckInConfirmationViewModel(
  private val input: GymCheckInConfirmationInput,
  private val interactor: GymCheckInInteractor,
  resources: Resources
) : BaseViewModel<GymCheckInConfirmationContent?>(null) {

  /**
   * This is resolved only when the details have no attestationLabel. Mode NONE skips locking, so
   * concurrent first reads could each compute it.
   */
  private val fallbackConfirmationButtonText: String by lazy(LazyThreadSafetyMode.NONE) {
    resources.getString(R.string.gym_check_in_confirmation_confirm)
  }

  init {
    // Loading stays visible until the coroutine sets either the content or the error state.
    setLoading()
    viewModelScope.interactorLaunch {
      val result = interactor.getDetails(input.configId)
      // A null response ends in the error state, and no page-view event is sent.
      if (result == null) {
        setError()
        return@interactorLaunch
      }
      val content = GymCheckInConfirmationContent(
        title = input.gymName,
        address = input.gymAddress,
        confirmationButtonText = result.attestationLabel ?: fallbackConfirmationButtonText,
        activityDetailsBody = result.description,
        expirationDateText = resources.getString(
          R.string.gym_check_in_expires_x, result.expirationDate
        )
      )
      // The content is set before logging, so the page-view event fires only after a successful
      // load.
      this@GymCheckInConfirmationViewModel.content = content
      amplitudeConfirmationPageNav()
    }
  }

  fun onConfirmClick() {
    performCaptchaVerification()
    trackConfirmClick()
  }

  fun onRewardRulesClick() {
    // Opens a fixed external page in a browser tab and does not change the screen state.
    openBrowserTab("https://www.vendor.example/corporate/sweepstakes/en-us")
  }

  fun onFaqClick() {
    openBrowserTab("https://helpcenter.vendor.example/app/s/?partner=gym+checkin&affiliation=gym_checkin&client=app")
  }

  private fun performCaptchaVerification() {
    setLoading()
    viewModelScope.interactorLaunch {
      // The details are fetched again rather than reused from init, so the captcha decision
      // follows the latest response.
      val result = interactor.getDetails(input.configId)
      if (result == null) {
        setError()
        return@interactorLaunch
      }

      val attestationCaptcha = result.attestationCaptcha
      // A non-null captcha sends the user to the captcha screen. A null captcha goes straight to
      // the sync.
      if (attestationCaptcha != null) {
        val model = this@GymCheckInConfirmationViewModel
        val directions = GymCheckInConfirmationFragmentDirections.toCaptcha(
          attestationCaptcha,
          input.isCurrentGymFlowForAnalytics
        )
        // Only a true result starts the sync. A false result does nothing here.
        val callback: (Boolean) -> Unit = { success -> if (success) syncAttestationConfirmation() }
        // Register the result callback under a fresh id and pass that id along with the navigation
        val callbackId = UUID.randomUUID().toString()
        // Adds the id to the set kept for this ViewModel, starting from an empty set on first use
        // and storing a new mutable copy each time.
        ViewModelCallbacks.callbackIds[model] =
          ((ViewModelCallbacks.callbackIds[model] ?: emptySet()) + callbackId).toMutableSet()
        // The callback is stored with the boxed Boolean type it expects as its result.
        ViewModelCallbacks.callbacks[callbackId] =
          ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        // The callback id travels with the captcha directions, so the result can be matched back
        // to the stored callback.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
      } else {
        syncAttestationConfirmation()
      }
    }
  }

  @VisibleForTesting
  internal fun syncAttestationConfirmation() {
    setLoading()
    viewModelScope.interactorLaunch {
      // A null gym category is sent as an empty string.
      interactor.syncAttestation(input.configId, input.placeId, input.gymName, input.gymCategory.orEmpty())
      // Passing true tells the details screen that it was reached right after check-in
      // confirmation.
      navigate(GymCheckInConfirmationFragmentDirections.toDetails(input.configId, true))
    }
  }

  private fun amplitudeConfirmationPageNav() {
    // For example, the current-gym flow is tagged GYM_CHECK_IN plus CURRENT_GYM_FLOW, and any
    // other flow is tagged GYM_CHECK_IN plus GYM_SEARCH_FLOW.
    val pageTag = if (input.isCurrentGymFlowForAnalytics) {
      listOf(PageTag.GYM_CHECK_IN, PageTag.CURRENT_GYM_FLOW)
    } else {
      listOf(PageTag.GYM_CHECK_IN, PageTag.GYM_SEARCH_FLOW)
    }
    val customProperties = mutableListOf<String>()
    // Only the search flow adds the gym list and the selected position. The current-gym flow sends
    // just selectedVenuePlaceId.
    if (!input.isCurrentGymFlowForAnalytics) {
      customProperties.add("gymList=${input.gymListForAnalytics}")
      customProperties.add("selectedGymListPosition=${input.indexInGymListForAnalytics}")
    }
    customProperties.add("selectedVenuePlaceId=${input.placeId}")
    trackPageNav(
      AmplitudeEventInfo(
        screenName = PageName.GCI_GYM_CONFIRMATION.pagename,
        pageTags = pageTag,
        pageArgs = customProperties
      )
    )
  }

  /**
   * Runs in its own coroutine and sends a click event through onPageNav. It uses the same page
   * tags as the page view plus ClickInfo for the confirm button.
   */
  private fun trackConfirmClick() = viewModelScope.interactorLaunch {
    val pageTag = if (input.isCurrentGymFlowForAnalytics) {
      listOf(PageTag.GYM_CHECK_IN, PageTag.CURRENT_GYM_FLOW)
    } else {
      listOf(PageTag.GYM_CHECK_IN, PageTag.GYM_SEARCH_FLOW)
    }
    analyticInteractor.onPageNav(
      AmplitudeEventInfo(
        screenName = PageName.GCI_GYM_CONFIRMATION.pagename,
        pageTags = pageTag,
        clickInfo = ClickInfo(uiSection = UiSection.GYM_CHECK_IN, uiElementName = UiElementName.CONFIRM_CTA)
      )
    )
  }
}
