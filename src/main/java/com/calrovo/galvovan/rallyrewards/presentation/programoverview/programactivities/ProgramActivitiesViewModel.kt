/*
 * Builds and holds the state of the Program Activities page. loadContent fetches the program
 * overview and every activity tab's data from POInteractor, turns each section header and its
 * activities into a ProgramActivitiesSection, and publishes the result through content. Custom
 * sections are split into subsections by the sectioner, while other headers map their activities
 * directly. Every activity item is built by toProgramActivitiesListActivityContent, which routes
 * clicks back into onActivityItemClicked, where the subtype of the navigation data picks a deep
 * link or the details screen. onStart triggers the first load, pullToRefreshAction reloads, and
 * onPageChanged only tracks the selected tab id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.interactor.withForceRefreshContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.POActivitySectionerUtil
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getCustomTitleOrDefault
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toPoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ActivitiesSectionHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.CustomSubSectionHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ProgramActivitiesItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ProgramActivitiesListActivityContent
import timber.log.Timber

/**
 * The view model for the Program Activities page
 *
 * @param startTabId The id of the tab to show by default
 * @param poInteractor The interactor for program activities
 * @param sectionerUtil The interactor for building sections of activities
 * @param resources The resources for getting strings for titles/descriptions
 * @param appInfo The app info passed to the activity items
 */
class ProgramActivitiesViewModel(
    private val startTabId: String,
    private val poInteractor: POInteractor,
    private val sectionerUtil: POActivitySectionerUtil,
    private val resources: Resources,
    private val appInfo: AppInfo
) : BaseViewModel<ProgramActivitiesContent>(ProgramActivitiesContent()) {
    /**
     * Pull-to-refresh reuses the normal load but passes pulledToRefresh = true, so setLoading is
     * skipped.
     */
    override val pullToRefreshAction: () -> Unit = { loadContent(pulledToRefresh = true) }

    /**
     * Populates the content when the page loads
     */
    fun onStart() {
        loadContent()
    }

    // The function with content loading
    private fun loadContent(pulledToRefresh: Boolean = false) {
        viewModelScope.interactorLaunch {
            // setLoading runs only for a normal load, so a refresh does not put the page into the
            // loading state that this call sets.
            if (!pulledToRefresh) {
                setLoading()
            }

            val data = poInteractor.getProgramOverview()
            // data.template may be null, and orTrue on the nullable result supplies the flag. The
            // same flag is passed to every activity item built below.
            val displayActivityAmount = data.template?.displayActivityAmount.orTrue()

            // This call always passes forceRefresh = false, even on pull-to-refresh. Only
            // getAllActivitiesTabData runs inside this context; getProgramOverview above runs
            // outside it.
            val rewardsData = withForceRefreshContext(forceRefresh = false) {
                poInteractor.getAllActivitiesTabData(Int.MAX_VALUE)
            }

            // Each (header, activities) pair becomes at most one section. mapNotNull drops any
            // pair whose item list ends up empty, and the sections keep the order of rewardsData.
            val sections = rewardsData.mapNotNull { (header, rawActivities) ->
                val headingItem = ActivitiesSectionHeaderContent(
                    title = header.getCustomTitleOrDefault(resources),
                    description = header.customDescription
                )
                val activitiesItems: List<ProgramActivitiesItemContent> = when (header) {
                    is POSectionHeader.Custom -> {
                        // Completed subsections are removed after sectioning, so completed custom
                        // activities never appear in this page's custom sections.
                        val subsections = sectionerUtil.getCustomSubSections(
                            customActivities = rawActivities,
                            poTemplate = data.template,
                            awardEarning = data.awardEarning
                        ).filter { it.key !is POSectionHeader.Standard.Completed }

                        // For example, subsections {A: [x, y]} give the items [x, y] with no
                        // subheader, while {A: [x], B: [y, z]} give [headerA, x, headerB, y, z].
                        // An empty map after filtering goes to the else branch and yields an empty
                        // list.
                        if (subsections.size == 1) {
                            // If there's only one subsection, just show the items directly like a standard section
                            val activities = subsections.entries.first().value
                            activities.map { toProgramActivitiesListActivityContent(it, displayActivityAmount) }
                        } else {
                            getSectionedCustomItemsContent(subsections, displayActivityAmount)
                        }
                    }
                    else -> {
                        rawActivities.map { toProgramActivitiesListActivityContent(it, displayActivityAmount) }
                    }
                }
                // The section heading item is prepended only when there is at least one activity
                // item. The tab title and the heading title come from the same
                // getCustomTitleOrDefault call, so they match.
                if (activitiesItems.isNotEmpty()) {
                    ProgramActivitiesSection(
                        tabTitle = header.getCustomTitleOrDefault(resources),
                        activities = listOf(headingItem) + activitiesItems
                    )
                } else null
            }

            // For example, two non-empty sections show the tab layout, while one section or none
            // hides it.
            val showTabbedView = sections.size > 1

            // currentTabId keeps its existing value across reloads, so a refresh does not jump
            // back to startTabId. startTabId applies only while no tab id has been set.
            content = content.copy(
                    showTabLayout = showTabbedView,
                    sections = sections,
                    currentTabId = content.currentTabId ?: startTabId
                )
        }
    }

    /**
     * When an activity is clicked, take the user to the proper page or open Calendar
     */
    fun onActivityItemClicked(navigationData: ActivityItemNavData) {
        // Only the Other branch uses the generated navigation directions; DeviceCheckIn and
        // GymCheckIn navigate through deep links.
        when (navigationData) {
            is ActivityItemNavData.DeviceCheckIn -> {
                navigate(
                    InternalDeepLink.Stride.Calendar(
                        activityId = navigationData.activityId,
                        startDate = navigationData.startDate
                    )
                )
            }
            is ActivityItemNavData.GymCheckIn -> {
                val configId = navigationData.configId
                // Without a configId the gym deep link cannot be built, so the error is logged and
                // the error state is set instead of navigating.
                if (configId == null) {
                    Timber.e("Missing configId for Gym Check-in activity")
                    setError()
                } else {
                    navigate(
                        InternalDeepLink.GymCheckIn(configId = configId)
                    )
                }
            }
            is ActivityItemNavData.Other -> {
                val activityId = navigationData.activityId
                val parentData = navigationData.parentIdData
                // parentIdData is optional. When it is null, parentId, parentStatus and
                // parentStartLocalDateTime are all passed as null, and the dates are passed as
                // strings through toString.
                val parentId = parentData?.parentId
                val parentStatus = parentData?.parentStatus
                val parentStartDateTime = parentData?.parentStartLocalDateTime?.toString()
                val activityTypeAttest = navigationData.isActivityTypeAttest
                val startDate = navigationData.startDate.toString()
                val configId = navigationData.configId
                val status = navigationData.status
                navigate(
                    RallyRewardsNavigationDirections.toPoActivityDetails(
                        activityId = activityId,
                        startLocalDateTime = startDate,
                        parentId = parentId,
                        parentStatus = parentStatus,
                        parentStartLocalDateTime = parentStartDateTime,
                        isAttestActivity = activityTypeAttest,
                        configId = configId,
                        status = status
                    )
                )
            }
        }
        // This runs after the when for every branch, including the GymCheckIn error case, so the
        // tap is tracked even when no navigation happens.
        trackPageNav(adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:view details")))
    }

    /**
     * Flattens custom subsections into one list in the map's iteration order, with each group
     * written as a CustomSubSectionHeaderContent followed by its activities. A subsection with no
     * activities still adds its header.
     */
    @VisibleForTesting
    fun getSectionedCustomItemsContent(
        customSubsections: Map<out POSectionHeader, List<POActivityData>>,
        displayActivityAmount: Boolean
    ): List<ProgramActivitiesItemContent> {
        val sectionContent: MutableList<ProgramActivitiesItemContent> = mutableListOf()
        customSubsections.forEach { (header, rawActivities) ->
            val headingItem = CustomSubSectionHeaderContent(
                title = header.getCustomTitleOrDefault(resources),
                description = header.customDescription
            )

            val activitiesItems = rawActivities.map { activity ->
                toProgramActivitiesListActivityContent(
                    activityData = activity,
                    displayActivityAmount = displayActivityAmount
                )
            }

            sectionContent.apply {
                add(headingItem)
                addAll(activitiesItems)
            }
        }
        return sectionContent
    }

    /**
     * Wraps a single activity for the list. ::onActivityItemClicked is passed so that taps on the
     * item come back to this view model, and parentIdData is always null here.
     */
    @VisibleForTesting
    fun toProgramActivitiesListActivityContent(
        activityData: POActivityData,
        displayActivityAmount: Boolean
    ): ProgramActivitiesListActivityContent {
        return ProgramActivitiesListActivityContent(
            activityItemContentV2 = activityData.toPoActivityItemContent(
                displayActivityAmount = displayActivityAmount,
                resources = resources,
                appInfo = appInfo,
                onActivityItemClicked = ::onActivityItemClicked,
                parentIdData = null
            )
        )
    }

    /**
     * Handles switching between tabs
     */
    fun onPageChanged(tabId: String) {
        // Returns early when the tab is already selected, so content is not reassigned with an
        // equal value.
        if (content.currentTabId == tabId) return // No need to do anything if the tab is already selected
        content = content.copy(currentTabId = tabId)
    }
}
