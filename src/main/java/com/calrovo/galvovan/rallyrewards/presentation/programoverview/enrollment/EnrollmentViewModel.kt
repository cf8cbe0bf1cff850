/*
 * Loads the enrollment screen's content at construction, maps it into EnrollmentContent and
 * handles the screen's actions. Continue records an analytics event, marks the plan enrolled and,
 * on success, goes to rewards after a pause. Not now, back and the load error's action all go
 * through onClose.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rallyrewards.interactor.RewardsActivationInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import kotlinx.coroutines.delay

class EnrollmentViewModel(
  private val interactor: RewardsActivationInteractor,
  private val appInfo: AppInfo,
  private val resources: Resources,
  private val rewardsContentId: String,
  private val planId: String
) : BaseViewModel<EnrollmentContent>(EnrollmentContent()) {

  /**
   * Loading starts here, so the empty EnrollmentContent given to the base class stays the state
   * until the load succeeds or fails.
   */
  init {
    loadContent()
  }

  private fun loadContent() {
    setLoading()
    viewModelScope.interactorLaunch {
      try {
        val content = interactor.getContentById(rewardsContentId, appInfo.isUhc)
        // Each step is copied field by field into StepContent, which EnrollmentStepItem uses as
        // both content and id.
        val steps = content.steps.map {
          StepContent(it.icon, it.label, it.description)
        }
        this@EnrollmentViewModel.content = EnrollmentContent(
            contentReady = true,
            pageTitle = content.pageTitle,
            sectionHeroImg = content.sectionHeroImg,
            sectionHeadline = content.sectionHeadline,
            sectionBody = content.sectionBody,
            termsLegalStatement = content.termsLegalStatement,
            termsLink = content.termsLink,
            termsPrimaryCtaLabel = content.termsPrimaryCtaLabel,
            termsSecondaryCtaLabel = content.termsSecondaryCtaLabel,
            stepsHeadline = content.stepsHeadline,
            steps = steps
          )
      } catch (e: Exception) {
        // Any exception shows an error whose custom action is labelled with R.string.close and
        // calls onClose.
        setError(
          errorAction = ErrorAction.Custom(resources.getString(R.string.close)) { onClose() }
        )
      }
    }
  }

  override fun onBackEvent(source: BackEventSource) {
    onClose()
  }

  fun onSubmitClick() {
    trackPageNav(
      adobeEventInfo = AdobeEventInfo(
        adobeTriggerInfo = AdobeTriggerInfo(actionName = "button:continue")
      )
    )
    setLoading()
    viewModelScope.interactorLaunch {
      val result = interactor.setEnrollmentUIStatusEnrolled(planId)
      // A false result calls setError with no arguments, so unlike the load failure it has no
      // custom close action.
      if (!result) {
        setError()
      } else {
        // The 3000 ms delay runs while the state set by setLoading is still in place;
        // Pop.CurrentDestination then removes this screen as rewards opens.
        delay(3000)
        navigate(InternalDeepLink.Rewards.RallyRewards, Pop.CurrentDestination)
      }
    }
  }

  fun onCloseClick() {
    trackPageNav(
      adobeEventInfo = AdobeEventInfo(
        adobeTriggerInfo = AdobeTriggerInfo(actionName = "button:not now")
      )
    )
    onClose()
  }

  @VisibleForTesting
  internal fun onClose() {
    // Closing runs a DismissFragmentCallBack from the session scope if one is there; otherwise it
    // goes to the dashboard and pops this screen.
    val dismissCallBack = getSessionScope().getOrNull<DismissFragmentCallBack>()
    if (dismissCallBack != null) {
      dismissCallBack.run()
    } else {
      navigate(InternalDeepLink.Dashboard, Pop.CurrentDestination)
    }
  }
}
