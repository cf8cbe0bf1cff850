/*
 * Builds and updates the state of a step-goal calendar screen. loadCalendar looks up the program
 * mapping, then fetches the activity, membership, check-in, member status and program overview
 * through StrideInteractor. If a tracker is connected under the "rally" partner, it also syncs
 * today's steps through TrackerManagerSDK. All of this becomes one StrideCalendarReadyContent
 * assigned to content. loadCalendar runs on every onScreenResume and on onSyncClick, and the
 * reTriggered flag, shared across those runs, limits automatic authorization launches. onCreate
 * must run first for the GOOGLE_FIT authorization delegate to exist. onMonthUpdate and
 * showStepCountAction then patch the two info pages of content already built, and back navigation
 * depends on the from screen name.
 */
package com.calrovo.galvovan.stride.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.SyncErrorInfoData
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.deeplink.HealthActivity
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.deeplink.MainDashboard
import com.calrovo.galvovan.common.deeplink.Rewards
import com.calrovo.galvovan.common.ext.isToday
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.progression.signals.interactor.ProgressionSignalsInteractor
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.stride.interactor.ext.startOfYear
import com.calrovo.galvovan.stride.interactor.model.countDailyCompletions
import com.calrovo.galvovan.stride.interactor.model.getMilestonesCompleted
import com.calrovo.galvovan.stride.interactor.model.getSteps
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.MobilePartner
import com.calrovo.galvovan.trackermanager.bundle.SamsungHealthStatus
import com.calrovo.galvovan.trackermanager.bundle.SyncData
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Starts with content holding an empty calendar and no sync time. The full content built by
 * loadCalendar replaces it, with its first argument set to true.
 */
class StrideCalendarViewModel(
    private val activity: StrideArgsData,
    internal val interactor: StrideInteractor,
    private val progressionSignalsInteractor: ProgressionSignalsInteractor,
    private val resources: Resources,
    private val internalDeepLinkProvider: InternalDeepLinkProvider,
    private val appInfo: AppInfo,
    private val from: String?,
    private val interactionTracker: InteractionTracker
) : BaseViewModel<StrideCalendarReadyContent>(
    StrideCalendarReadyContent(false, emptyList(), lastSyncTime = null)
) {

    companion object {
        /**
         * Produces a zero-padded month/day label for the page-0 header when a day other than today
         * is picked.
         */
        private val STRIDE_DATE_FORMATTER_MONTH_DAY_TITLE = DateTimeFormatter.ofPattern("MM/dd")
        /**
         * Uses the full month name and an unpadded day for the spoken content description of a
         * picked day, so screen readers announce a word rather than digits.
         */
        private val STRIDE_DATE_FORMATTER_MONTH_DAY_VO = DateTimeFormatter.ofPattern("MMMM d")

        /**
         * Formats the date sent with a sync mismatch error, taken from the last sync time or
         * today.
         */
        val STRIDE_DATE_FORMATTER_MONTH_DAY_YEAR = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        /**
         * Uses a two-digit year, applied to the effective date of an upcoming level.
         */
        val STRIDE_DATE_FORMATTER_MONTH_DAY_YEAR_LEVEL_DATE = DateTimeFormatter.ofPattern("MM/dd/yy")

        /**
         * Builds the last-sync label; hh with a is a 12-hour clock followed by the AM/PM marker.
         */
        val STRIDE_DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/dd/yy, hh:mma")
    }

    /**
     * Read once at construction, so every branch in this class uses the same value for the life of
     * the view model.
     */
    private val isUhc = appInfo.isUhc
    /**
     * Set in onCreate and cleared in onDestroy, so the view model stops referencing the delegate
     * once the screen is destroyed. While it is null, the GOOGLE_FIT authorization call is
     * skipped.
     */
    private var authorizeGoogleFitDelegate: AuthorizeGoogleFitDelegate? = null

    fun onCreate(authorizeGoogleFitDelegate: AuthorizeGoogleFitDelegate) {
        if (from == HealthActivity.YOUR_ACTIVITIES.screenName) {
            // When opened from the activities list, a null program overview sends the user back
            // instead of leaving them on an unusable screen.
            viewModelScope.interactorLaunch {
                interactor.getProgramOverviewData(
                    activity.activityId,
                    activity.startDate
                ) ?: run { navigateBack() }
            }
        }

        this@StrideCalendarViewModel.authorizeGoogleFitDelegate = authorizeGoogleFitDelegate

        // The progression check is skipped for isUhc and when from equals the level-change screen
        // name. A null from does not match, so the check runs.
        if (!appInfo.isUhc && from?.equals(Rewards.LEVEL_CHANGE.screenName).orFalse().not()) {
            checkProgressionSignals()
        }
    }

    fun onDestroy() {
        // Drops the delegate reference; any later load cannot launch the GOOGLE_FIT authorization
        // flow.
        authorizeGoogleFitDelegate = null
    }

    /**
     * Starts interaction tracking and shows loading before the coroutine. invokeOnCompletion ends
     * the tracking however the coroutine finishes, including on error or early return.
     * canLaunchAuthorizationFlow is true only from onSyncClick, and it lets an authorization flow
     * relaunch even after reTriggered is set.
     */
    @SuppressLint("StringFormatMatches")
    private fun loadCalendar(canLaunchAuthorizationFlow: Boolean = false) {
        trackInteraction()
        setLoading()
        viewModelScope.interactorLaunch {
            // Without a mapping, none of the program ids below exist, so the screen goes to the
            // error state.
            val mapping = interactor.getStrideActivityMapping(activity.activityId) ?: return@interactorLaunch setError()
            // Runs the activity fetch concurrently with the membership and sync work. It is
            // awaited only where its levels or criteria are needed.
            val strideApi = async { interactor.getStrideActivityById(mapping.programId) }

            val membership = interactor.getStrideMembership(mapping.programId)
            // No membership means the member has not joined, so the user is sent to the detail
            // screen instead. For isUhc the first level's name is passed as the start level;
            // otherwise null.
            if (membership == null) {
                val startLevel = if (isUhc) strideApi.await().levels.first().levelName else null
                navigate(
                    StrideCalendarFragmentDirections.toStrideActivityDetail(
                        activity.activityId,
                        activity.startDate,
                        startLevel,
                        programId = mapping.programId,
                        from = from
                    )
                )
                return@interactorLaunch
            }

            // Drives the sync branch below and also the sync button, tracker name, learn-more
            // section and last-sync label.
            val connectedDevice = TrackerManagerSDK.getInstance().getConnectedDevice(DataType.ACTIVITY)
            // Only trackers connected through the app's own mobile partners are synced from the device
            val syncedSteps = if (connectedDevice?.partner == "rally") {
                // Only the GOOGLE_FIT and SAMSUNG_HEALTH partners are synced. Any other partner
                // gives null, which skips the mismatch check further down.
                when (connectedDevice?.mobilePartner) {
                    MobilePartner.GOOGLE_FIT -> {
                        if (TrackerManagerSDK.getInstance().isGoogleFitAuthorized()) {
                            // Request code 1235 is what onRequestPermissionsResult matches. The
                            // sync below runs without waiting for the permission answer.
                            if (TrackerManagerSDK.getInstance().shouldRequestGoogleFitPermission()) {
                                requestPermission(Manifest.permission.ACTIVITY_RECOGNITION, 1235)
                            }

                            // Only a SyncData.Success result counts; its ACTIVITY entry becomes
                            // syncedSteps, and any other result yields null.
                            val syncResults = TrackerManagerSDK.getInstance()
                                .syncTrackerData("rally", MobilePartner.GOOGLE_FIT, setOf(UnitType.ACTIVITY))

                            (syncResults as? SyncData.Success)?.unitTypeResults?.firstOrNull { it.type == UnitType.ACTIVITY }
                        } else {
                            Timber.w("Google Fit is not authorized. Could not sync tracker data.")
                            // Launches authorization with request code 1024 on the first load, or
                            // when the user pressed sync. Without the flag, every onScreenResume
                            // would start the flow again.
                            if (!reTriggered || canLaunchAuthorizationFlow) {
                                Timber.d("Launching Google Fit authorization flow.")
                                authorizeGoogleFitDelegate?.authorizeGoogleFit(1024)
                                reTriggered = true
                            }
                            null
                        }
                    }
                    MobilePartner.SAMSUNG_HEALTH -> {
                        // SUCCESS syncs like GOOGLE_FIT does. MISSING_PERMISSIONS follows the same
                        // once-unless-sync rule. Any other status is only logged, and steps stay
                        // unsynced.
                        when (val status = TrackerManagerSDK.getInstance().samsungHealthStatus()) {
                            SamsungHealthStatus.SUCCESS -> {
                                val syncResults = TrackerManagerSDK.getInstance()
                                    .syncTrackerData("rally", MobilePartner.SAMSUNG_HEALTH, setOf(UnitType.ACTIVITY))
                                (syncResults as? SyncData.Success)?.unitTypeResults?.firstOrNull { it.type == UnitType.ACTIVITY }
                            }
                            SamsungHealthStatus.MISSING_PERMISSIONS -> {
                                Timber.w("Samsung Health is missing permissions. Could not sync tracker data.")
                                if (!reTriggered || canLaunchAuthorizationFlow) {
                                    Timber.d("Launching Samsung Health authorization flow.")
                                    TrackerManagerSDK.getInstance().authorizeSamsungHealth()
                                    reTriggered = true
                                }
                                null
                            }
                            else -> {
                                Timber.e("Failed to connect to Samsung Health to sync tracker data. Status: $status")
                                null
                            }
                        }
                    }
                    else -> null
                }
            } else {
                null
            }

            // The check-in result supplies the server's currentDayTotal and a correlation id used
            // in the mismatch log.
            val checkInApi = interactor.checkInActivity(mapping.programId)
            // Member status supplies the months, levels, sync time and completions, so without it
            // the screen goes to the error state.
            val memberStatus = interactor.getMemberStatus(mapping.programId, membership.startDate) ?: return@interactorLaunch setError()
            val programOverview = interactor.getProgramOverviewData(activity.activityId, activity.startDate, memberStatus.milestonesCompleted)
            val strideActivity = strideApi.await()

            val stridesToMatch = strideActivity.successCriteria.times
            // A program counts as repeatable when it allows at least one repeat.
            val isRepeatable = programOverview.maxRepeats > 0

            val today = LocalDate.now()
            val startOfYear = today.startOfYear()

            // For repeatable programs, the modulo gives progress within the current round. For
            // example, 26 completions with a target of 12 gives 2. Non-repeatable programs use the
            // latest month's count, and with no months the count is 0.
            val dailyCompletions = if (isRepeatable) {
                memberStatus.countDailyCompletions() % stridesToMatch
            } else if (memberStatus.months.isNotEmpty()) {
                memberStatus.months.last().dailyCompletions
            } else {
                0
            }

            // Repeatable programs use the overview's count for the current year. Others count
            // milestones from the start of the year through today, and with no months the count is
            // 0.
            val totalMilestones = if (isRepeatable) {
                programOverview.timesCompletedForCurrentYear
            } else if (memberStatus.months.isNotEmpty()) {
                memberStatus.getMilestonesCompleted(startOfYear..today)
            } else {
                0
            }

            // Converted to Int, so any fractional part is dropped before display.
            val stepsForCurrentYear = memberStatus.getSteps(startOfYear..today).toInt()
            val lastSyncedStepCount = checkInApi.currentDayTotal.toInt()

            // Logs only when a tracker sync returned a result, treating a null value as 0. For
            // example, a tracker reporting 8000 against a server total of 7500 logs the "greater
            // than" message. Equal totals log nothing.
            syncedSteps?.let {
                val stepsFromTracker = it.value?.toInt() ?: 0
                if (stepsFromTracker != lastSyncedStepCount) {
                    val sdkName = connectedDevice?.mobilePartner?.value ?: "device"
                    val firstPartOfMsg = if (stepsFromTracker < lastSyncedStepCount) {
                        "$sdkName data is less than received data"
                    } else {
                        "$sdkName data is greater than received data"
                    }

                    // Joins the tracker and check-in correlation ids with a comma.
                    val correlationId = "${it.correlationId}, ${checkInApi.correlationId}"
                    val dataType = DataType.ACTIVITY.value
                    val date = STRIDE_DATE_FORMATTER_MONTH_DAY_YEAR.format(memberStatus.lastSyncTime ?: today)
                    val syncErrorInfoMap = mapOf(dataType to listOf(SyncErrorInfoData(date, stepsFromTracker, lastSyncedStepCount)))

                    analyticInteractor.logDeviceDataNotMatchError(
                        "errorCategory: DEVICE_SYNC_DATA_NOT_MATCH",
                        correlationId,
                        "DEVICE_SYNC_DATA_NOT_MATCH",
                        firstPartOfMsg,
                        connectedDevice?.partner.orEmpty(),
                        sdkName,
                        dataType,
                        syncErrorInfoMap
                    )
                }
            }

            // Sets the denominator of the yearly milestone text: maxRepeats for repeatable
            // programs, otherwise a fixed 12.
            val adjustedStridesToMatch = if (isRepeatable) {
                programOverview.maxRepeats
            } else {
                12
            }

            // For repeatable programs a round is complete when at least one completion exists and
            // the current-round count has wrapped to 0. For example, 24 completions with 12 to
            // match gives 0, so it is complete. Otherwise the count must reach the target.
            val isStridesToMatchComplete = if (isRepeatable) {
                programOverview.timesCompleted > 0 && dailyCompletions == 0
            } else {
                dailyCompletions >= stridesToMatch
            }

            // Negative while below the target. For example, 15 completions against 12 gives 3
            // extra. Because the modulo keeps repeatable counts under the target, repeatable
            // programs never show this message.
            val extraDailyStrides = dailyCompletions - stridesToMatch
            val effectiveDate = memberStatus.effectiveDate

            val level = memberStatus.currentLevel
            val levelAmount = level.levelAmount
            val monthlyReward = programOverview.stepsMonthlyReward.lowercase()

            // The isUhc message is built from the level amount and target. The other message uses
            // the target and the lowercased monthly reward.
            val goalHitMessage = if (isUhc) {
                resources.getString(
                    R.string.stride_your_steps_goal_has_been_reached_uhc,
                    levelAmount,
                    stridesToMatch
                )
            } else {
                resources.getString(R.string.stride_your_steps_goal_has_been_reached, stridesToMatch, monthlyReward)
            }

            val progressMessage = resources.getString(R.string.stride_progress_message, levelAmount, stridesToMatch, monthlyReward, stridesToMatch)
            // The %,d format inserts grouping separators of the default locale, e.g. 12345 becomes
            // 12,345 in English locales.
            val stepsForCurrentDay = String.format("%,d", lastSyncedStepCount)
            val formattedStepsForCurrentYear = String.format("%,d", stepsForCurrentYear)
            val progressInfo = resources.getString(R.string.stride_x_of_y, dailyCompletions, stridesToMatch)
            val milestoneInfo = resources.getString(R.string.stride_x_of_y, totalMilestones, adjustedStridesToMatch)
            val calendarPage1LeftTitle = resources.getString(R.string.stride_x_steps_as_title, resources.getString(R.string.stride_todays))
            val calendarPage1RightTitle = resources.getString(R.string.stride_days_completed)
            val calendarPage2LeftTitle = resources.getString(R.string.stride_this_years_step)
            val calendarPage2RightTitle = resources.getString(R.string.stride_times_completed)
            val extraDailyStridesMessage = resources.getQuantityString(R.plurals.x_extra_step_target_hit, extraDailyStrides, extraDailyStrides)
            // The label is null when there is no last sync time. It reads "tracking is turned off"
            // when no device is connected. Otherwise it combines the device name, or an empty
            // string, with the formatted time.
            val lastSyncedTimeMessage =
                memberStatus.lastSyncTime?.let {
                    if (connectedDevice == null) {
                        resources.getString(R.string.stride_tracking_is_turned_off)
                    } else {
                        val device = connectedDevice.deviceName ?: ""
                        resources.getString(R.string.stride_last_sync_time, device, STRIDE_DATE_FORMATTER.format(it))
                    }
                }

            val buttonText =
                if (isUhc) {
                    resources.getString(R.string.stride_sync_steps_uhc)
                } else {
                    resources.getString(R.string.stride_sync_steps)
                }

            // The header icon comes from the goal row whose levelName matches the current level.
            // An empty URL is used when no row matches.
            val goalRowData = strideActivity.goalRowData.firstOrNull { it.levelName == level.levelName }
            val currentLevelImageUrl = goalRowData?.grayIconUrl.orEmpty()

            val upcomingLevel = memberStatus.upcomingLevel
            // A level change is shown only when an effective date and an upcoming level both exist
            // and the upcoming name differs from the current one.
            val displayChangingLevel = (effectiveDate != null && upcomingLevel != null && level.levelName != upcomingLevel.levelName)
            // LocalDate.parse expects ISO yyyy-MM-dd text and throws on other formats; the result
            // is reformatted as MM/dd/yy.
            val levelEffectiveDate = effectiveDate?.let { LocalDate.parse(it).format(STRIDE_DATE_FORMATTER_MONTH_DAY_YEAR_LEVEL_DATE) }

            val hasProgressMessage = progressMessage.isNullOrBlank().not()

            // The level group appears only for isUhc with a non-blank progress message, while the
            // goal message appears only when isUhc is false.
            val updateLevelButtonGoal = hasProgressMessage && isUhc
            val showGoalMessage = isUhc.not()

            val levelName = level.levelCopy.levelCopyName
            // Falls back to an empty string when there is no effective date.
            val effectiveLevelMessage = effectiveDate?.let {
                resources.getString(R.string.new_level_effective_x, levelEffectiveDate)
            }.orEmpty()
            val upcomingLevelName = upcomingLevel?.levelName
            val currentLevel = memberStatus.currentLevel.levelName
            val showExtraStepTarget = !isUhc && extraDailyStrides > 0
            // Points the calendar at the newest month; with no months this is -1.
            val scrollPosition = memberStatus.months.size - 1

            // Each content description below ends with the page's swipe hint, so it is read after
            // the values.
            val calendarPage1SwipeContentDescription = resources.getString(R.string.stride_calender_page1_swipe_description)
            val calendarPage1LeftTitleContentDescription = resources.getString(
                R.string.stride_calender_page1_left_content_description,
                resources.getString(R.string.stride_todays),
                lastSyncedStepCount,
                levelAmount,
                calendarPage1SwipeContentDescription
            )

            val calendarPage1RightContentDescription = resources.getString(
                R.string.stride_calender_page1_right_content_description,
                dailyCompletions,
                stridesToMatch,
                calendarPage1SwipeContentDescription
            )

            val calendarPage2SwipeContentDescription = resources.getString(R.string.stride_calender_page2_swipe_description)
            val calendarPage2LeftSubTitleContentDescription = resources.getString(
                R.string.stride_calender_page2_left_content_description,
                stepsForCurrentYear,
                calendarPage2SwipeContentDescription
            )
            val calendarPage2RightSubTitleContentDescription = resources.getString(
                R.string.stride_calender_page2_right_content_description,
                totalMilestones,
                adjustedStridesToMatch,
                calendarPage2SwipeContentDescription
            )

            // Page 0 holds today's steps and daily progress, and page 1 holds yearly steps and
            // milestones. onMonthUpdate and showStepCountAction depend on this order and on there
            // being two items.
            val infoItems = listOf(
                StrideInfoContent(
                    leftHeader = calendarPage1LeftTitle,
                    leftText = stepsForCurrentDay,
                    leftContentDescription = calendarPage1LeftTitleContentDescription,
                    rightHeader = calendarPage1RightTitle,
                    rightText = progressInfo,
                    rightContentDescription = calendarPage1RightContentDescription,
                    page = 0
                ),
                StrideInfoContent(
                    leftHeader = calendarPage2LeftTitle,
                    leftText = formattedStepsForCurrentYear,
                    leftContentDescription = calendarPage2LeftSubTitleContentDescription,
                    rightHeader = calendarPage2RightTitle,
                    rightText = milestoneInfo,
                    rightContentDescription = calendarPage2RightSubTitleContentDescription,
                    page = 1
                )
            )

            // A connected device shows the sync button and hides the turn-on button. With no
            // device, the reverse holds.
            val isTrackerConnected = connectedDevice != null
            val shouldUpdateTrackerName = connectedDevice == null
            // The learn-more section appears only for isUhc with a partner of "fitbit" or
            // "garmin".
            val showFitbitGarminLearnMore = isUhc && (connectedDevice?.partner == "fitbit" || connectedDevice?.partner == "garmin")

            // Assigning content publishes the finished state in one step, replacing the loading
            // state set at the start of the load.
            content = StrideCalendarReadyContent(
                true,
                calendarData = memberStatus.months,
                currentCalendarIndex = scrollPosition,
                congratsBody = goalHitMessage,
                progressBody = progressMessage,
                showCongrats = isStridesToMatchComplete,
                showLevelGroup = updateLevelButtonGoal,
                showProgressBody = showGoalMessage,
                showNewLevelDate = displayChangingLevel,
                headerLevel = levelName,
                headerLevelIconUrl = currentLevelImageUrl,
                levelAmount = levelAmount,
                newLevelDate = effectiveLevelMessage,
                newLevelName = upcomingLevelName,
                currentLevelName = currentLevel,
                extraStepTargetHit = extraDailyStridesMessage,
                showExtraStepTargetHit = showExtraStepTarget,
                infoItems = infoItems,
                lastSyncTime = lastSyncedTimeMessage,
                showSyncButton = isTrackerConnected,
                syncButtonText = buttonText,
                showTurnTrackerOnButton = shouldUpdateTrackerName,
                isRepeatable = isRepeatable,
                successCriteriaTimes = stridesToMatch,
                showLearnMoreSection = showFitbitGarminLearnMore,
                trackerName = connectedDevice?.deviceName.orEmpty(),
                stepsForCurrentDay = lastSyncedStepCount,
                isForceRefresh = true
            )
        }.invokeOnCompletion {
            trackInteraction(false)
        }
    }

    /**
     * Opens the tracker manager at its "trackermanager" start for activity data and records the
     * navigation event.
     */
    fun onChangeDeviceClick() {
        navigate(
            InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder(
                startDestination = "trackermanager",
                dataType = DataType.ACTIVITY.value
            )
        )
        trackPageNav(adobeEventInfo = AdobeEventInfo(adobeTriggerInfo = AdobeTriggerInfo("rallyapp:link:tracker manager")))
    }

    /**
     * Reloads with permission to relaunch the tracker authorization flow even after an automatic
     * launch already happened.
     */
    fun onSyncClick() {
        loadCalendar(true)
        trackPageNav(adobeEventInfo = AdobeEventInfo(adobeTriggerInfo = AdobeTriggerInfo("rallyapp:button:sync steps")))
    }

    fun onTurnOnTrackerClick() {
        // Passes a deep link back to this calendar as the setup target, so finishing tracker setup
        // can return to the same activity and start date.
        val setupDeepLink = internalDeepLinkProvider.valueOf(InternalDeepLink.Stride.Calendar(activity.activityId, activity.startDate))

        navigate(
            InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder(
                startDestination = "trackersetup",
                dataType = DataType.ACTIVITY.value,
                target = setupDeepLink
            )
        )
    }

    fun onMonthUpdate(monthIndex: Int) {
        // Only non-repeatable calendars swipe per month, and reselecting the current month does
        // nothing. monthIndex must be a valid index into calendarData.
        if (!content.isRepeatable && monthIndex != content.currentCalendarIndex) {
            // Uses the selected month's completions. For example, 5 completions with a target of
            // 12 shows "5 of 12" style text.
            val progressInfo = content.calendarData[monthIndex].dailyCompletions
            val rightSubTitle = resources.getString(R.string.stride_x_of_y, progressInfo, content.successCriteriaTimes)

            val swipeContentDescription = resources.getString(R.string.stride_calender_page1_swipe_description)
            val rightCalendarPage1ContentDescription = resources.getString(
                R.string.stride_calender_page1_right_content_description,
                progressInfo,
                content.successCriteriaTimes,
                swipeContentDescription
            )

            // Before loadCalendar builds both pages, the update is skipped and
            // currentCalendarIndex is left unchanged.
            if (content.infoItems.size > 1) {
                val firstInfoItem = content.infoItems[0].copy(
                    rightText = rightSubTitle,
                    rightContentDescription = rightCalendarPage1ContentDescription
                )

                // When isUhc is false, the left side is reset to today's steps, which undoes any
                // day picked through showStepCountAction. When isUhc is true, the left side stays
                // as it was.
                val newFirstInfoItem =
                    if (isUhc) {
                        firstInfoItem
                    } else {
                        val stepsForCurrentDay = content.stepsForCurrentDay
                        val leftTitle = resources.getString(R.string.stride_x_steps_as_title, resources.getString(R.string.stride_todays))
                        val leftSubtitle = String.format("%,d", stepsForCurrentDay)
                        val details = resources.getString(
                            R.string.stride_calender_page1_left_content_description,
                            resources.getString(R.string.stride_todays),
                            stepsForCurrentDay,
                            content.levelAmount,
                            swipeContentDescription
                        )
                        firstInfoItem.copy(
                            leftHeader = leftTitle,
                            leftText = leftSubtitle,
                            leftContentDescription = details
                        )
                    }

                val infoItems = listOf(newFirstInfoItem, content.infoItems[1])
                content = content.copy(currentCalendarIndex = monthIndex, infoItems = infoItems)
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    fun showStepCountAction(selectedDate: LocalDate, steps: Int) {
        val leftTitle = resources.getString(
            R.string.stride_x_steps_as_title,
            if (selectedDate.isToday()) {
                resources.getString(R.string.stride_todays)
            } else {
                STRIDE_DATE_FORMATTER_MONTH_DAY_TITLE.format(selectedDate)
            }
        )

        val leftSubTitle = String.format("%,d", steps)

        val firstInfoItem = content.infoItems[0].copy(
            leftHeader = leftTitle,
            leftText = leftSubTitle,
            leftContentDescription = resources.getString(
                R.string.stride_calender_page1_left_content_description,
                if (selectedDate.isToday()) { resources.getString(R.string.stride_todays) } else { STRIDE_DATE_FORMATTER_MONTH_DAY_VO.format(selectedDate) },
                steps,
                content.levelAmount,
                resources.getString(R.string.stride_calender_page1_swipe_description)
            )
        )

        val infoItems = listOf(firstInfoItem, content.infoItems[1])
        content = content.copy(infoItems = infoItems)
    }

    /**
     * Every resume triggers a full reload, including the tracker sync.
     */
    fun onScreenResume() {
        loadCalendar()
    }

    /**
     * Shared across every loadCalendar run and only ever set to true in this class. After the
     * first automatic launch, later launches need canLaunchAuthorizationFlow.
     */
    private var reTriggered = false

    /**
     * Shows loading, then fetches signals and acts only when at least one exists. The activity and
     * membership are loaded in parallel, and a missing membership ends the check without
     * navigating.
     */
    private fun checkProgressionSignals() {
        setLoading()
        viewModelScope.interactorLaunch {
            val signals = progressionSignalsInteractor.getSignals(true)

            if (signals.isNotEmpty()) {
                val strideActivityMapping = interactor.getStrideActivityMapping(activity.activityId) ?: return@interactorLaunch setError()
                val strideApi = async { interactor.getStrideActivityById(strideActivityMapping.programId) }
                val membershipApi = async { interactor.getStrideMembership(strideActivityMapping.programId) }

                val strideInfo = strideApi.await()
                val membership = membershipApi.await() ?: return@interactorLaunch
                val progressionSignal = signals.first()

                val currentLevel = membership.level.levelName
                // proposedLevel is treated as 1-based, so a proposed level of 2 reads levels[1].
                val newLevel = strideInfo.levels[progressionSignal.proposedLevel - 1].levelName

                navigate(
                    StrideCalendarFragmentDirections.toStrideLevelChangeFragment(
                        currentLevelName = currentLevel,
                        newLevelName = newLevel,
                        activityId = activity.activityId,
                        startDate = activity.startDate,
                        mode = LevelChangeMode.PROGRESSION
                    )
                )
            }
        }
    }

    /**
     * Opens the legend screen and records the button tap.
     */
    fun onMoreInfoClick() {
        navigate(StrideCalendarFragmentDirections.toStrideLegendFragment())
        trackPageNav(adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:calendar info")))
    }

    /**
     * Passes the tracker name stored in content, which is empty when no device was connected at
     * the last load.
     */
    fun onLearnMoreClick() {
        navigate(
            InternalDeepLink.TrackerManagerBridge.TrackerManagerHolder(
                startDestination = "trackerlearnmore",
                trackerName = content.trackerName
            )
        )
    }

    /**
     * When a different upcoming level is pending, this opens the level-change screen in UIL_CANCEL
     * mode. Otherwise it opens the goal screen for the current level.
     */
    fun onLevelClick() {
        val currentLevel = content.currentLevelName
        val secondOrLevel = content.newLevelName

        if ((secondOrLevel != null) && (currentLevel != secondOrLevel)) {
            navigate(
                StrideCalendarFragmentDirections.toStrideLevelChangeFragment(
                    currentLevelName = currentLevel,
                    newLevelName = secondOrLevel,
                    activityId = activity.activityId,
                    startDate = activity.startDate,
                    mode = LevelChangeMode.UIL_CANCEL
                )
            )
        } else {
            navigate(
                StrideCalendarFragmentDirections.toStrideGoalFragment(
                    activityId = activity.activityId,
                    startDate = activity.startDate,
                    isFtue = false,
                    currentLevel = currentLevel
                )
            )
        }
    }

    /**
     * Screens opened from the activities list or the dashboard return there and pop
     * stride_navigation inclusively. Any other origin uses the default back handling.
     */
    override fun onBackEvent(source: BackEventSource) {
        if (from == HealthActivity.YOUR_ACTIVITIES.screenName) {
            navigate(
                InternalDeepLink.HealthActivity.LandingScreen(),
                Pop.UpToId(R.id.stride_navigation, true)
            )
        } else if (from == MainDashboard.MAIN_DASHBOARD.screenName) {
            navigate(InternalDeepLink.Dashboard, Pop.UpToId(R.id.stride_navigation, true))
        } else {
            super.onBackEvent(source)
        }
    }

    /**
     * Matches the 1235 request made for ACTIVITY_RECOGNITION and reports a denial to the SDK. A
     * granted result is ignored, and an empty result array gives null through getOrNull, so it is
     * ignored too.
     */
    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        requestCode: Int,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(permissions, requestCode, grantResults)

        if (requestCode == 1235) {
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_DENIED) {
                viewModelScope.interactorLaunch {
                    TrackerManagerSDK.getInstance().denyGoogleFitPermission()
                }
            }
        }
    }

    /**
     * Start and end use the same interaction name so the tracker can pair them; loadCalendar calls
     * start before loading and end on completion.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rewards Stride Calendar")
        } else {
            interactionTracker.endInteraction("Rewards Stride Calendar")
        }
    }
}
