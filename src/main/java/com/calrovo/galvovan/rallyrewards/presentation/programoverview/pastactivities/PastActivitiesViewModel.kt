/*
 * Builds the past-activities screen from the program overview template and routes taps on its
 * items. onStart and pull-to-refresh both call loadContent, which reads the template and uses its
 * flags to decide whether completed and expired activities are fetched. Each fetched list becomes
 * a section with a header item, and the sections replace the screen content. The selected tab id
 * survives reloads and is changed only by onPageChanged.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

import android.content.res.Resources

import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.interactor.withForceRefreshContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getCompletedTabTitle
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getExpiredTabTitle
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getPastActivitiesHeader
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toPoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist.PastActivitiesListItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ActivitiesSectionHeaderContent

import timber.log.Timber

class PastActivitiesViewModel(
    toolbarTitle: String,
    private val poInteractor: POInteractor,
    private val resources: Resources,
    private val appInfo: AppInfo
) : BaseViewModel<PastActivitiesContent>(
    initialContent = PastActivitiesContent(toolbarTitle)
) {
    /**
     * Passes true so the full loading state is not set over the refresh.
     */
    override val pullToRefreshAction: () -> Unit = {
        loadContent(true)
    }

    fun onStart() {
        loadContent()
    }

    /**
     * The default false path calls setLoading before the nested launch fetches anything.
     */
    private fun loadContent(pulledToRefresh: Boolean = false) {
        viewModelScope.interactorLaunch {
            if (!pulledToRefresh) {
                setLoading()
            }
            viewModelScope.interactorLaunch {
                // Only the template is read from the program overview, wrapped in
                // withForceRefreshContext; it may be null, so every flag below is read
                // null-safely.
                val template = withForceRefreshContext { poInteractor.getProgramOverview().template }

                // Completed activities are fetched unless the template hides them, so a null
                // template still fetches them. An empty result still yields a Completed section
                // holding only its header.
                val completedData = poInteractor.takeIf { !template?.hideCompletedActivities.orFalse() }
                    ?.getCompletedActivitiesData()

                // Expired activities are fetched only when showExpiredActs is true, so a null
                // template skips them. An empty list becomes null, so no Expired section and no
                // tab are built for it.
                val expiredData = poInteractor.takeIf { template?.showExpiredActs.orFalse() }
                    ?.getExpiredActivitiesData()
                    ?.takeIf { it.isNotEmpty() }

                // displayActivityAmount falls back to true when the template or the flag is null.
                // Each item gets onActivityItemClick as its tap handler.
                val completed = completedData?.map { it.toPoActivityItemContent(
                    template?.displayActivityAmount.orTrue(),
                    resources,
                    appInfo,
                    ::onActivityItemClick,
                    null
                ) }?.map { PastActivitiesListItemContent.ActivityItemContent(it) }
                    ?.let {
                        // The same completed title serves as the tab id and the header title. The
                        // header item is placed before the activity items.
                        PastActivitiesSectionContent.Completed(
                            template.getCompletedTabTitle(resources),
                            listOf(
                                PastActivitiesListItemContent.HeaderItemContent(
                                    header = ActivitiesSectionHeaderContent(
                                        title = template.getCompletedTabTitle(resources),
                                        description = template?.customHeaderDescriptions?.complete
                                    )
                                )
                            ) + it
                        )
                    }

                val expired = expiredData?.map { it.toPoActivityItemContent(
                    template?.displayActivityAmount.orTrue(),
                    resources,
                    appInfo,
                    ::onActivityItemClick,
                    null
                ) }?.map { PastActivitiesListItemContent.ActivityItemContent(it) }
                    ?.let {
                        // Mirrors the completed section, using the expired title and the expired
                        // custom description.
                        PastActivitiesSectionContent.Expired(
                            template.getExpiredTabTitle(resources),
                            listOf(
                                PastActivitiesListItemContent.HeaderItemContent(
                                    header = ActivitiesSectionHeaderContent(
                                        title = template.getExpiredTabTitle(resources),
                                        description = template?.customHeaderDescriptions?.expired
                                    )
                                )
                            ) + it
                        )
                    }

                // Completed is added first, so it is always the first tab when both sections
                // exist.
                val sections = mutableListOf<PastActivitiesSectionContent>().apply {
                    completed?.let(::add)
                    expired?.let(::add)
                }

                // The header wording depends on whether expired activities were returned and are
                // non-empty.
                val title = template.getPastActivitiesHeader(resources, !expiredData.isNullOrEmpty())

                // Tabs show only when both sections exist. A prior selection is kept; otherwise
                // the completed title is used, then the expired one. For example, with completed
                // hidden and two expired items, sections holds only Expired, tabs are off and the
                // tab id is the expired title.
                content = PastActivitiesContent(
                        title,
                        sections.size > 1,
                        sections,
                        currentTabId = content.currentTabId ?: completed?.tabTitle ?: expired?.tabTitle
                    )
            }
        }
    }

    /**
     * Picks a destination by the nav data subtype. The analytics event below is sent after every
     * branch, including the gym error path.
     */
    private fun onActivityItemClick(navData: ActivityItemNavData) {
        when (navData) {
            is ActivityItemNavData.Other -> {
                navigate(
                    RallyRewardsNavigationDirections.toPoActivityDetails(
                        navData.activityId,
                        navData.startDate.toString(),
                        navData.parentIdData?.parentId,
                        navData.parentIdData?.parentStatus,
                        navData.parentIdData?.parentStartLocalDateTime?.toString(),
                        navData.isActivityTypeAttest,
                        navData.configId,
                        navData.status
                    )
                )
            }
            is ActivityItemNavData.DeviceCheckIn -> {
                navigate(
                    InternalDeepLink.Stride.Calendar(
                        navData.activityId,
                        navData.startDate
                    )
                )
            }
            is ActivityItemNavData.GymCheckIn -> {
                // Without a configId there is nowhere to go, so the error is logged and the error
                // state is set instead.
                navData.configId?.let {
                    navigate(InternalDeepLink.GymCheckIn(it))
                } ?: run {
                    Timber.e("Missing configId for Gym Check-in activity")
                    setError()
                }
            }
        }
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                AdobeTriggerInfo("rallyapp:button:view details")
            )
        )
    }

    /**
     * Returns early when the tab is already current, so identical content is not emitted again.
     */
    fun onPageChanged(tabId: String) {
        if (content.currentTabId == tabId) return
        content = content.copy(currentTabId = tabId)
    }
}
