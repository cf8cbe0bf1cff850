/*
 * Drives the detail screen for one health factor by building a list of rows (factor header,
 * optional recommendation header and recommendations, footer) and publishing it as the screen
 * content. Construction starts the load at once: with the HA score off only the header is shown;
 * otherwise recommendations are fetched for a partner and a category taken from the title. The
 * full fetched list is kept in healthRecommendationList, and only the first three are shown until
 * showMoreList expands it. onSnoozeReasonClicked saves a snooze, drops the matching items and
 * rebuilds the rows in the current expanded or collapsed state.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.common.ext.toUpperCaseLocalized
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.healthprofile.interactor.HealthProfileInteractor
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorFooter
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorItemContent
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorHeader
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationItems
import com.calrovo.galvovan.healthprofile.interactor.model.HealthRecommendationHeader
import com.calrovo.galvovan.healthprofile.presentation.adapter.CtaTypeData
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorCategory
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorItem
import com.calrovo.galvovan.sharedpreferences.HealthProfilePref
import com.calrovo.galvovan.user.interactor.UserInteractor

/**
 * The constructor values also seed the initial content, so header fields are present before the
 * asynchronous load replaces it.
 */
class HealthFactorDetailViewModel(
    private val healthInteractor: HealthProfileInteractor,
    private val userInteractor: UserInteractor,
    private val indicator: String,
    private val title: String,
    private val acuity: String,
    private val description: String,
    private val isHaScoreEnable: Boolean,
    private val healthProfilePref: HealthProfilePref,
    private val appInfo: AppInfo,
) : BaseViewModel<HealthFactorDetailContent>(
    HealthFactorDetailContent(
        healthRecommendationList = ArrayList(),
        indicator = indicator,
        title = title,
        acuity = acuity.parseAcuity(),
        description = description,
        isHaScoreEnable = isHaScoreEnable
    )
) {
    /**
     * Set only by showMoreList and never reset; onSnoozeReasonClicked reads it to choose between
     * the full list and three items plus footer.
     */
    private var isSeeMoreClicked = false
    private val isFromUhc = appInfo.isUhc
    /**
     * Holds every fetched recommendation, not just the shown rows; showMoreList and the snooze
     * path rebuild the rows from it.
     */
    private var healthRecommendationList: MutableList<HealthFactorRecommendationItems> = ArrayList()

    init {
        getHealthFactorData()
    }

    fun isSeeMoreClicked() = isSeeMoreClicked

    fun onCdcClicked(url: String) {
        externalIntent(url)
    }

    fun handleCdcClickedRecommendation(ctaValue: String, ctaType: String) {
        // Both sides are uppercased, so "url" and "URL" match alike; any unrecognised type falls
        // to the else branch and is opened like a URL.
        when (ctaType.toUpperCaseLocalized()) {
            CtaTypeData.URL.value.toUpperCaseLocalized()-> {
                externalIntent(ctaValue)
            }
            CtaTypeData.PHONE.value.toUpperCaseLocalized()-> {
                // A phone value is not opened here; it is stored in the content, and the view opens
                // the dialer with it.
                setPhoneCta(ctaValue)
            }
            else -> {
                externalIntent(ctaValue)
            }
        }
    }

    fun getHealthRecommendationList() = healthRecommendationList

    private fun getHealthFactorData() {
        setLoading()
        viewModelScope.interactorLaunch {
            // The flag is set at the start of the coroutine, before the header is built or any
            // fetch runs.
            healthProfilePref.healthFactorLoaded.set(true)

            val returnHealthFactorHeader =
                HealthFactorHeader(
                    indicator,
                    title,
                    acuity.parseAcuity(),
                    description,
                    isHaScoreEnable
                )

            val content = ArrayList<HealthFactorItemContent>()
            content.add(returnHealthFactorHeader)

            // With the HA score off, only the header row is published: no recommendation header,
            // no footer and no fetch.
            if (!isHaScoreEnable) {
                this@HealthFactorDetailViewModel.content = this@HealthFactorDetailViewModel.content.copy(
                healthRecommendationList = content,
                isShowMore = false
            )
                hideLoading()
                return@interactorLaunch
            }

            // UHC users always get Zaldatix recommendations; others use their primary partner
            val partner = if (isFromUhc) "zaldatix" else userInteractor.userProfile().primaryPartner

            // Cleared before refilling so the list holds only this fetch's results.
            healthRecommendationList.clear()
            val healthFactorHeader = title.toUpperCaseLocalized()
            // The uppercased title serves both as the header key for getHealthFactorItem and as
            // the input for the category filter.
            val filterValue = getHealthFactorCategory(title.toUpperCaseLocalized())
            val recommendationData = healthInteractor.getHealthRecommandation(partner, filterValue, isFromUhc)
            val healthFactorItemFiltered =
                getHealthFactorItem(healthFactorHeader, recommendationData)
            // A null result becomes an empty list, which makes the check below skip the
            // recommendation header.
            healthRecommendationList.addAll(healthFactorItemFiltered ?: ArrayList())
            if (healthRecommendationList.isNotEmpty()) {
                content.add(HealthRecommendationHeader())
                // With five fetched items the rows are header, recommendation header, three items
                // and footer: six rows.
                content.addAll(healthRecommendationList.take(3))
            }
            // On this path the footer is added whether or not any recommendations were found.
            content.add(HealthFactorFooter())
            this@HealthFactorDetailViewModel.content = this@HealthFactorDetailViewModel.content.copy(
                healthRecommendationList = content,
                isShowMore = false
            )
            hideLoading()
        }
    }

    fun showMoreList() {
        // Set synchronously before the coroutine, so a snooze issued right after still rebuilds
        // the expanded view.
        isSeeMoreClicked = true
        viewModelScope.interactorLaunch {
            val content = ArrayList<HealthFactorItemContent>()
            content.add(returnHealthFactorHeader())
            // The expanded view shows every stored item and adds no footer.
            if (isHaScoreEnable) {
                content.add(HealthRecommendationHeader())
                content.addAll(healthRecommendationList)
            }
            this@HealthFactorDetailViewModel.content = this@HealthFactorDetailViewModel.content.copy(
                healthRecommendationList = content,
                isShowMore = true
            )
        }
    }

    /**
     * Counts stored recommendations, not the rows currently in content.
     */
    fun getRecommendationListSize() = healthRecommendationList.size

    private fun setPhoneCta(phone: String) {
        content = content.copy(phone = phone)
    }

    fun onSnoozeReasonClicked(
        rallyId: String,
        recommendationId: String,
        reason: String
    ) {
        setLoading()
        viewModelScope.interactorLaunch {
            // The snooze is saved first; the list is only changed after this call returns.
            healthInteractor.saveHealthRecommendationSnooze(rallyId, recommendationId, reason)
            val content = ArrayList<HealthFactorItemContent>()
            // A copy is edited so items can be removed while iterating the original; removing from
            // healthRecommendationList inside its own forEach would throw
            // ConcurrentModificationException.
            val mutableHealthRecommendation = ArrayList<HealthFactorRecommendationItems>()
            mutableHealthRecommendation.addAll(healthRecommendationList)
            healthRecommendationList.forEach {
                if (it.recommendationId.equals(recommendationId)) {
                    mutableHealthRecommendation.remove(it)
                }
            }
            healthRecommendationList.clear()
            healthRecommendationList.addAll(mutableHealthRecommendation)
            content.add(returnHealthFactorHeader())
            // Unlike the initial load, the footer appears only when collapsed and some items
            // remain; with four left and collapsed the rows are header, recommendation header,
            // three items and footer.
            if (isHaScoreEnable) {
                if (healthRecommendationList.isNotEmpty()) {
                    content.add(HealthRecommendationHeader())
                    if (isSeeMoreClicked()) {
                        content.addAll(healthRecommendationList)
                    } else {
                        content.addAll(healthRecommendationList.take(3))
                        content.add(HealthFactorFooter())
                    }
                }
            }

            this@HealthFactorDetailViewModel.content = this@HealthFactorDetailViewModel.content.copy(
                healthRecommendationList = content,
                isShowMore = isSeeMoreClicked
            )
            hideLoading()
        }
    }

    fun onBackPressed() {
        navigateBack()
    }

    /**
     * Rebuilt from constructor values rather than read from the current content; an acuity of
     * "72.5" gives 72.5, while "" or "high" gives 0.0.
     */
    private fun returnHealthFactorHeader() =
        HealthFactorHeader(indicator, title, acuity.parseAcuity(), description, isHaScoreEnable)
}

// Parses the acuity score, falling back to 0.0 when it is empty or not a number
private fun String.parseAcuity(): Double {
    return if (this.isNotEmpty()) {
        try {
            this.toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
    } else {
        0.0
    }
}
