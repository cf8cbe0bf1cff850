/*
 * Drives a paged introduction screen for a stride activity and routes the user onward when they
 * continue. The constructor builds the first content state synchronously through toContent. For
 * STEPS activities that have a program id, it then fetches the activity and adds one icon
 * description per slide. onPageChanged and onSkipClick rewrite pageIndex, showButton and the
 * indicator dots description together, using the same earn-slide rule and the same
 * getIndicatorDotsContentDescription as the builder. onContinueClick joins the activity, then
 * chooses its destination by whether an activity tracker is connected.
 */
package com.calrovo.galvovan.stride.presentation

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.deeplink.HealthActivity
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK

/**
 * pageIndex is the page shown first and must be a valid index into the slide list for
 * activityType, or toContent throws when the view model is built.
 */
class StrideActivityDetailViewModel(
    private val interactor: StrideInteractor,
    private val activity: StrideArgsData,
    private val activityType: StrideActivityType,
    pageIndex: Int,
    private val resources: Resources,
    private val internalDeepLinkProvider: InternalDeepLinkProvider,
    private val appInfo: AppInfo,
    private val from: String?
) : BaseViewModel<StrideActivityDetailContent>(activityType.toContent(resources, pageIndex, appInfo.isUhc)) {
    /**
     * Runs after the base constructor has stored the initial content, so loadContent can read its
     * slides.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        // Only STEPS activities fetch icon data; CONNECT and SLEEP keep the content toContent
        // built.
        if (activityType != StrideActivityType.STEPS) return

        // One empty description per slide unless the loaded icons match the slides one to one
        var icons = content.slides.map { "" }
        // With a null programId nothing is fetched and setLoading is never called.
        activity.programId?.let { programId ->
            setLoading()
            viewModelScope.interactorLaunch {
                val activityData = interactor.getStrideActivityById(programId)
                activityData.activityOverviewData.setupIcons.let {
                    // If the server returns, say, 2 icons for 3 slides, the check fails and all
                    // three descriptions stay empty, so descriptions never shift against their
                    // slides.
                    if (it.size == content.slides.size) {
                        icons = it.map { icon -> icon.iconDescription.orEmpty() }
                    }
                }
                // content is read again when the fetch finishes, so a page change made during
                // loading is kept in the copy.
                content = content.copy(iconDescriptions = icons)
            }
        }
    }

    fun onPageChanged(newIndex: Int) {
        val index = content.pageIndex

        // Ignores a report of the page already shown, for example after onSkipClick has set
        // pageIndex itself.
        if (index == newIndex) return

        content.also {
            // newIndex must lie within slides, or this lookup throws.
            val slide = it.slides[newIndex]

            // showButton follows the same earn-slide rule as toContent; animateSlideTransition is
            // not part of this copy, so it keeps its current value.
            content = it.copy(
                pageIndex = newIndex,
                showButton = listOf(
                    StrideActivityDetailSlide.CONNECT_EARN,
                    StrideActivityDetailSlide.SLEEP_EARN,
                    StrideActivityDetailSlide.STEPS_EARN,
                ).contains(slide),
                indicatorDotsContentDescription = getIndicatorDotsContentDescription(
                    content.slides.size,
                    newIndex,
                    resources,
                    appInfo.isUhc
                )
            )
        }
    }

    /**
     * Jumps to the last slide, which is the earn slide in every list toContent builds, so showing
     * the button matches the page. For 3 slides this sets pageIndex 2, and the UHC description
     * uses the last-page string.
     */
    fun onSkipClick() {
        content = content.copy(
            pageIndex = content.slides.size - 1,
            animateSlideTransition = true,
            showButton = true,
            indicatorDotsContentDescription = getIndicatorDotsContentDescription(
                content.slides.size,
                content.slides.size - 1,
                resources,
                appInfo.isUhc
            )
        )
        // The skip analytics event is sent only in the UHC variant.
        if (appInfo.isUhc) {
            trackPageNav(adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:skip")))
        }
    }

    override fun onBackEvent(source: BackEventSource) {
        // When the screen was opened from the your-activities screen, back leads to the health
        // activity landing screen and pops the whole stride graph, itself included; any other
        // origin uses the default back handling.
        if (from == HealthActivity.YOUR_ACTIVITIES.screenName) {
            navigate(
                InternalDeepLink.HealthActivity.LandingScreen(),
                Pop.UpToId(R.id.stride_navigation, true)
            )
        } else {
            super.onBackEvent(source)
        }
    }

    /**
     * Does nothing unless programId is non-null and the activity type is STEPS.
     */
    fun onContinueClick(analyticsInfo: AmplitudeEventInfo?) {
        viewModelScope.interactorLaunch {
            activity.programId?.let { id ->
                if (activityType == StrideActivityType.STEPS) {
                    // The join call happens only when an activity level is known, but the
                    // navigation below runs either way.
                    activity.activityLevel?.let {
                        interactor.joinStrideActivity(id, it, from)
                    }

                    // With a connected activity tracker, a known level leads to the calendar
                    // screen and a missing level leads to the goal screen.
                    if (TrackerManagerSDK.getInstance().getConnectedDevice(DataType.ACTIVITY) != null) {
                        if (activity.activityLevel != null) {
                            navigate(
                                StrideActivityDetailFragmentDirections.toStrideCalendarFragment(
                                    activityId = activity.activityId,
                                    startDate = activity.startDate,
                                    from = from
                                )
                            )
                        } else {
                            navigate(
                                StrideActivityDetailFragmentDirections.toStrideGoalFragment(
                                    activityId = activity.activityId,
                                    startDate = activity.startDate,
                                    true,
                                    from = from
                                )
                            )
                        }
                    } else {
                        // No tracker connected yet: go through tracker setup and come back to the activity afterwards
                        analyticsInfo?.let { trackEvent(it) }
                        // After tracker setup, the UHC variant returns to the calendar and the
                        // other variant returns to the goal screen.
                        val link = if (appInfo.isUhc) {
                            InternalDeepLink.Stride.Calendar(
                                activityId = activity.activityId,
                                startDate = activity.startDate,
                                from = from
                            )
                        } else {
                            InternalDeepLink.Stride.Goal(
                                activityId = activity.activityId,
                                startDate = activity.startDate,
                                from = from
                            )
                        }
                        // The target link is resolved here and passed into the tracker setup
                        // holder, which navigates to it once setup finishes.
                        val deepLink = internalDeepLinkProvider.valueOf(link)
                        val newLink = InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder(
                            "trackersetup",
                            DataType.ACTIVITY.value,
                            deepLink
                        )
                        // Pops back to the tracker setup destination, keeping that destination on
                        // the stack.
                        navigate(newLink, Pop.UpToInternalDeepLink(internalDeepLink = newLink, inclusive = false))
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever click info the caller passed with a fixed page and action before reporting
     * the page navigation.
     */
    private fun trackEvent(analyticsInfo: AmplitudeEventInfo) = viewModelScope.interactorLaunch {
        analyticInteractor.onPageNav(
            analyticsInfo.copy(
                clickInfo = ClickInfo("step-activity-page", "get-started")
            )
        )
    }
}

/**
 * Builds the initial screen state. Every slide list starts with CONNECT and ends with the earn
 * slide for its type, so lists have 2 or 3 entries and pageIndex must fall inside them.
 */
internal fun StrideActivityType.toContent(
    resources: Resources,
    pageIndex: Int,
    isUhc: Boolean
): StrideActivityDetailContent {
    val title = resources.getString(
        if (isUhc) R.string.stride_activity_details_title_uhc
        else R.string.stride_activity_details_title
    )

    val slides = when (this) {
        StrideActivityType.CONNECT -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.CONNECT_EARN
        )

        StrideActivityType.SLEEP -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.SLEEP,
            StrideActivityDetailSlide.SLEEP_EARN
        )

        StrideActivityType.STEPS -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.STEPS,
            StrideActivityDetailSlide.STEPS_EARN
        )
    }

    val indicatorDotsContentDescription = getIndicatorDotsContentDescription(
        slideSize = slides.size,
        pageIndex = pageIndex,
        resources,
        isUhc = isUhc
    )

    val slide = slides[pageIndex]

    // The continue button is shown only on an earn slide; for example, STEPS at pageIndex 2 gives
    // STEPS_EARN and true.
    val isEarnSlide = listOf(
        StrideActivityDetailSlide.CONNECT_EARN,
        StrideActivityDetailSlide.SLEEP_EARN,
        StrideActivityDetailSlide.STEPS_EARN,
    ).contains(slide)

    return when (this) {
        // CONNECT carries no activity type label (null), while SLEEP and STEPS share the
        // repeatable label.
        StrideActivityType.CONNECT -> {
            val heading = resources.getString(R.string.stride_connect_your_device)
            val body = resources.getString(R.string.stride_connect_your_account_)

            StrideActivityDetailContent(
                title = title,
                activityType = null,
                activityName = heading,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }

        StrideActivityType.SLEEP -> {
            val activity = resources.getString(R.string.stride_sleep_activity)
            val activityType = resources.getString(R.string.stride_repeatable_activity)
            val body = resources.getString(R.string.stride_record_you_sleep_)
            StrideActivityDetailContent(
                title = title,
                activityType = activityType,
                activityName = activity,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }

        StrideActivityType.STEPS -> {
            val activity = resources.getString(R.string.stride_step_activity)
            val activityType = resources.getString(R.string.stride_repeatable_activity)
            // Only the STEPS body text differs between the UHC variant and the other variant.
            val body = resources.getString(
                if (isUhc) R.string.stride_walk_7500_steps_
                else R.string.stride_walk_12_times
            )
            StrideActivityDetailContent(
                title = title,
                activityType = activityType,
                activityName = activity,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }
    }
}

/**
 * Positions in the description are 1-based: slideSize 3 with pageIndex 1 passes 2 and 3 to the
 * format string.
 */
fun getIndicatorDotsContentDescription(
    slideSize: Int,
    pageIndex: Int,
    resources: Resources,
    isUhc: Boolean
) = if (isUhc) {
    // In the UHC variant, the last page of a multi-page list uses a string without a position; a
    // single-slide list still gets the numbered form.
    if (slideSize > 1 && pageIndex == slideSize - 1) {
        resources.getString(R.string.stride_circle_indicator_content_description_ellipsis_last)
    } else {
        resources.getString(R.string.stride_circle_indicator_content_description_ellipsis, pageIndex.plus(1), slideSize)
    }
} else {
    resources.getString(R.string.vo_stride_circle_indicator_ellipsis, pageIndex.plus(1), slideSize)
}
