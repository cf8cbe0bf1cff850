/*
 * Loads the activity section data through POInteractor, maps it into POActivitiesContent and
 * routes clicks from the list to navigation targets. The state starts as an empty list with
 * support info hidden until the first load finishes. loadContent sets the loading state, then runs
 * the interactor call in viewModelScope and replaces the whole content at once. Activity clicks
 * are sent to one of three destinations based on the activity type string.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.content.res.Resources

import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityTypeAttest
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivitySectionData
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.GalvovanRallyRewards
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.asActivityContentList
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq.POFAQFragmentDirections

import timber.log.Timber

internal class POActivitiesViewModel(
    private val interactor: POInteractor,
    private val resources: Resources
) : BaseViewModel<POActivitiesContent>(
    POActivitiesContent(
        activityContentList = emptyList(),
        showSupportContactInfo = false
    )
) {
    /**
     * Each call starts a full reload. Nothing prevents overlapping loads if onStart is called
     * again before a load finishes.
     */
    fun onStart() {
        loadContent()
    }

    fun onActivityContentClicked(
        activityData: POActivityData,
        entryPoint: String?
    ) {
        // The type is matched as an exact string. Any other value, including an unknown type,
        // falls through to the details screen.
        when (activityData.activityInfo.activityType) {
            "GymCheckIn" -> {
                // A gym check-in can only navigate when it has a configId. If configId is null,
                // the error is logged and the error state is set, and no navigation happens.
                activityData.activityInfo.configId?.let { configId ->
                    navigate(
                        directions = InternalDeepLink.GymCheckIn(configId)
                    )
                } ?: run {
                    Timber.e("Missing configId for Gym Check-in activity")
                    setError()
                }
            }

            "DeviceCheckIn" -> {
                // Device check-ins go to the calendar using the activity's own id. configId is not
                // used here.
                navigate(
                    directions = InternalDeepLink.Stride.Calendar(
                        activityId = activityData.id
                    )
                )
            }

            else -> {
                // The entryPoint is passed through unchanged, even when it is null. The checkIn
                // flag comes from isActivityTypeAttest on the activity data.
                navigate(
                    directions = RallyRewardsNavigationDirections.toPoActivityDetails(
                        activityId = activityData.id,
                        entryPoint = entryPoint,
                        clickInfo = ClickInfo(
                            id = "activity-card",
                            version = "cta"
                        ),
                        checkIn = activityData.isActivityTypeAttest
                    )
                )
            }
        }
    }

    fun onSupportPhoneNumberClicked(phoneNumber: String) {
        // The phone number is handed to externalIntent as given, without formatting or checks.
        externalIntent(phoneNumber)
    }

    fun onFAQClicked() {
        navigate(
            POFAQFragmentDirections.toPoFaq(
                clickInfo = ClickInfo(
                    id = "footer",
                    version = "faq"
                )
            )
        )
    }

    private fun loadContent() {
        // The loading state is set before the launch, so it shows while the interactor call
        // suspends.
        setLoading()
        viewModelScope.interactorLaunch(handleError = true) {
            val sectionData: POActivitySectionData = interactor.getActivitySectionData()
            // The content is replaced as a whole. showSupportContactInfo is read from
            // GalvovanRallyRewards.isUhc() at load time, and the fragment uses it to decide
            // whether to add the support item.
            content = POActivitiesContent(
                    activityContentList =
                    sectionData
                        .rewardsSectionList
                        .asActivityContentList(
                            template = sectionData.template,
                            resources = resources
                        ),
                    showSupportContactInfo = GalvovanRallyRewards.isUhc()
                )
        }
    }
}
