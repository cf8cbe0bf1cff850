/*
 * Drives a screen that compares a user's current stride activity level with a new one, either
 * recommended by progression or picked by the user, and applies or declines the change. On
 * creation, init looks up the activity's level mapping and levels, finds both named levels, works
 * out the coin difference and publishes the screen content along with analytics. The submit and
 * cancel buttons open confirmation dialogs. Their OK actions either return straight to the
 * calendar or call doAction, which updates the level and opens or closes progression signals
 * depending on the mode. doAction reads fields that only init fills in, so it is meaningful only
 * after a successful load.
 */
package com.calrovo.galvovan.stride.presentation

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.deeplink.Rewards
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.progression.signals.interactor.ProgressionSignalsInteractor
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.stride.interactor.model.StrideActivityLevelData
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class StrideLevelChangeViewModel(
    private val activity: StrideArgsData,
    private val currentLevelName: String,
    private val newLevelName: String,
    private val mode: LevelChangeMode,
    private val resources: Resources,
    private val interactor: StrideInteractor,
    private val progressionSignalsInteractor: ProgressionSignalsInteractor,
) : BaseViewModel<StrideLevelChangeContent>(StrideLevelChangeContent()) {

    /**
     * Holds the mapping's programId rather than the id passed in; it is used for level updates and
     * signals, while navigation uses activity.activityId.
     */
    private var activityId: String = ""
    /**
     * Both coin values stay 0 when the mapping has no coin config.
     */
    private var currentLevelCoin: Int = 0
    private var newLevelCoin: Int = 0
    private var isLevelUp: Boolean = false
    /**
     * These four values are written only by init; the indices are zero-based positions in the
     * activity's level list, and analytics and doAction add 1 to them.
     */
    internal var currentLevelData: StrideActivityLevelData? = null
    internal var newLevelData: StrideActivityLevelData? = null
    internal var currentLevelIndex: Int = 0
    internal var newLevelIndex: Int = 0
    /**
     * Picked by new level index, so the five images follow level order; an index of 5 or more
     * yields a null image through getOrNull.
     */
    private val imageResList = listOf(
        R.drawable.ic_level_change_light,
        R.drawable.ic_level_change_moderate,
        R.drawable.ic_level_change_somewhat_active,
        R.drawable.ic_level_change_active,
        R.drawable.ic_level_change_very_active
    )

    init {
        // Loading is shown first because the data below arrives asynchronously.
        setLoading()
        viewModelScope.interactorLaunch {
            val strideLevelMapping = interactor.getStrideActivityMapping(activity.activityId)
            if (strideLevelMapping == null) {
                setError()
                return@interactorLaunch
            }
            activityId = strideLevelMapping.programId
            val strideActivityById = interactor.getStrideActivityById(strideLevelMapping.programId)
            // Allocations are sorted ascending and then read by level position, so the level at
            // index i gets the i-th smallest allocation.
            val allocationList = strideLevelMapping.coinConfig?.map { it.coinAllocation }?.sorted()
            // The two name checks are independent: a level can fill both slots, and if a name
            // appears more than once the last match wins.
            strideActivityById.levels.forEachIndexed { index, level ->
                if (level.levelName == currentLevelName) {
                    currentLevelData = level
                    currentLevelIndex = index
                    currentLevelCoin = allocationList?.get(index) ?: 0
                }
                if (level.levelName == newLevelName) {
                    newLevelData = level
                    newLevelIndex = index
                    newLevelCoin = allocationList?.get(index) ?: 0
                }
            }
            // Either name missing from the level list ends in an error state, with no content or
            // analytics.
            if (currentLevelData == null || newLevelData == null) {
                setError()
                return@interactorLaunch
            }
            // Equal indices count as not levelling up, so the screen and analytics treat them as a
            // level down.
            isLevelUp = newLevelIndex > currentLevelIndex
            // For example, moving from index 1 to 3 in PROGRESSION mode gives the level-up prompt,
            // in any other mode the level change title, and moving from 3 to 1 gives the
            // almost-there title.
            val title = when {
                isLevelUp && mode == LevelChangeMode.PROGRESSION -> resources.getString(R.string.time_to_level_up)
                isLevelUp -> resources.getString(R.string.stride_level_change)
                else -> resources.getString(R.string.you_are_almost_there)
            }
            val description = when (mode) {
                LevelChangeMode.PROGRESSION -> resources.getString(R.string.stride_level_up_description_suggestion)
                else -> resources.getString(
                    R.string.stride_level_up_description,
                    currentLevelData?.levelCopy?.levelCopyName.orEmpty()
                )
            }
            // Despite its name this is an Int difference: 50 current coins and 100 new coins give
            // 50, while a level down gives a negative value such as -50.
            val coinString = newLevelCoin - currentLevelCoin
            // Sent before content is set, using the isLevelUp and indices computed just above.
            sendPageNavAmplitude()
            content = StrideLevelChangeContent(
                    true,
                    levelChangeTitle = title,
                    levelChangeDescription = description,
                    newLevelCopyName = newLevelData?.levelCopy?.levelCopyName ?: "",
                    newStepGoal = newLevelData?.let { resources.getString(R.string.x_steps, it.levelAmount) } ?: "",
                    additionalCoins = resources.getString(R.string.x_coins, coinString),
                    levelDownDescription = resources.getString(
                        R.string.level_down_description,
                        newLevelData?.levelCopy?.levelCopyName ?: ""
                    ),
                    isLevelUp = isLevelUp,
                    effectiveDateText = resources.getString(R.string.effective_date_description, newLevelEffectiveDate),
                    levelChangeImageRes = imageResList.getOrNull(newLevelIndex),
                    levelChangeImageContentDescription = resources.getString(
                        R.string.vo_level_change_image_description,
                        newLevelData?.levelCopy?.levelCopyName ?: ""
                    )
                )
        }
    }

    /**
     * In PROGRESSION mode only the signal type is sent; other modes send 1-based levels and a
     * direction, so moving from index 0 to 2 gives currentLevel=1, levelDirection UP and
     * chosenLevel=3.
     */
    private fun sendPageNavAmplitude() {
        val pageName: String
        val pageShownName: String
        if (mode == LevelChangeMode.PROGRESSION) {
            pageName = "StrideProgressionRecommendation"
            pageShownName = "zaldatix:rally app:rewards:StrideProgressionRecommendation"
        } else {
            pageName = "StrideUserInitiatedLevelChange"
            pageShownName = "zaldatix:rally app:rewards:StrideUserInitiatedLevelChange"
        }
        val levelDirection = if (isLevelUp) {
            StrideAnalytics.LevelDirection.UP
        } else {
            StrideAnalytics.LevelDirection.DOWN
        }
        val signalType = if (isLevelUp) {
            StrideAnalytics.SignalType.LEVEL_UP
        } else {
            StrideAnalytics.SignalType.LEVEL_DOWN
        }
        val eventProperties =
            if (mode == LevelChangeMode.PROGRESSION) {
                listOf(
                    "signalType=${signalType.value}",
                )
            } else {
                listOf(
                    "currentLevel=${currentLevelIndex + 1}",
                    "levelDirection=${levelDirection.value}",
                    "chosenLevel=${newLevelIndex + 1}",
                )
            }
        trackPageNav(
            AmplitudeEventInfo(
                screenName = pageName,
                pageTags = listOf(PageTag.REWARDS),
                pageArgs = eventProperties
            )
        )
        trackPageShown(pageShownName)
    }

    /**
     * In UIL_CANCEL mode, confirming only returns to the calendar; in every other mode it applies
     * the new level through doAction.
     */
    fun onSubmitClicked() {
        val title = if (isLevelUp) {
            resources.getString(R.string.level_up)
        } else {
            resources.getString(R.string.level_down)
        }
        // Reads the level name from the current content, so it shows the name that init published.
        val description = resources.getString(
            R.string.you_will_start_the_,
            content.newLevelCopyName,
            newLevelEffectiveDate
        )
        showDialog(
            title = title,
            message = description,
            isCancelable = true,
            positiveAction = DialogAction(resources.getString(R.string.ok)) {
                if (mode == LevelChangeMode.UIL_CANCEL) {
                    navigateToCalendar()
                } else {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        doAction(currentLevelIndex + 1, newLevelIndex + 1, newLevelData, false)
                    }
                }
            }
        )
    }

    /**
     * In UIL_CHOOSE mode, confirming only returns to the calendar; in other modes doAction runs
     * with the current level as both the old and the selected level and the cancel flag set.
     */
    fun onCancelClicked() {
        val title = if (isLevelUp) {
            resources.getString(R.string.cancel_level_up)
        } else {
            resources.getString(R.string.cancel_level_down)
        }
        val description = resources.getString(R.string.you_will_remain_in_)
        showDialog(
            title = title,
            message = description,
            isCancelable = true,
            positiveAction = DialogAction(resources.getString(R.string.ok)) {
                if (mode == LevelChangeMode.UIL_CHOOSE) {
                    navigateToCalendar()
                } else {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        doAction(currentLevelIndex + 1, currentLevelIndex + 1, currentLevelData, true)
                    }
                }
            },
            negativeAction = DialogAction(resources.getString(R.string.cancel).capitalize()) {}
        )
    }

    /**
     * Levels arrive 1-based; the update, signal and analytics steps run in this order, and any
     * failure stops before navigation, so the screen stays in its error state.
     */
    internal suspend fun doAction(
        currentLevel: Int,
        selectedLevel: Int,
        levelData: StrideActivityLevelData?,
        isCancelClicked: Boolean
    ) {
        // Declining a progression recommendation keeps the current level, so no update is sent
        if (!(mode == LevelChangeMode.PROGRESSION && isCancelClicked)) {
            // A null level here means init did not finish loading, which is reported as an error.
            if (levelData == null) {
                setError()
                return
            }
            val response = interactor.updateActivityLevel(activityId, levelData)
            // A null response counts as failure, the same as false.
            if (response.orFalse().not()) {
                setError()
                return
            }
        }
        if (mode != LevelChangeMode.PROGRESSION) {
            // Outside PROGRESSION, the user's own choice is recorded as a new signal, with the
            // current level passed in both of the first two positions.
            progressionSignalsInteractor.createSignal(currentLevel, currentLevel, selectedLevel, activityId)
        }
        if (mode != LevelChangeMode.UIL_CANCEL) {
            // Outside UIL_CANCEL, the first signal returned by getSignals(true), if any, is closed
            // with its own proposed level.
            val signal = progressionSignalsInteractor.getSignals(true).firstOrNull()
            if (signal != null)
                progressionSignalsInteractor.closeSignal(signal.id, signal.progressionId, signal.proposedLevel)
        }
        // Records whether the recommendation was accepted, which the page-view event in
        // sendPageNavAmplitude does not include.
        if (mode == LevelChangeMode.PROGRESSION) {
            trackPageNav(
                AmplitudeEventInfo(
                    screenName = "StrideProgressionRecommendation",
                    pageTags = listOf(PageTag.REWARDS),
                    pageArgs = listOf(
                        "signalType=${if (isLevelUp) StrideAnalytics.SignalType.LEVEL_UP.value else StrideAnalytics.SignalType.LEVEL_DOWN.value}",
                        "acceptLevelChange=${if (isCancelClicked) "false" else "true"}"
                    )
                )
            )
            trackPageShown("zaldatix:rally app:rewards:StrideProgressionRecommendation")
        }
        // Reached only after every earlier step succeeded.
        navigateToCalendar()
    }

    /**
     * Returns with the originally passed activity id and start date, tagged as coming from the
     * level change screen.
     */
    private fun navigateToCalendar() {
        navigate(
            StrideLevelChangeFragmentDirections.toStrideCalendarFragment(
                activityId = activity.activityId,
                startDate = activity.startDate,
                from = Rewards.LEVEL_CHANGE.screenName
            )
        )
    }

    // The new level takes effect on the first day of next month
    private val newLevelEffectiveDate: String
        get() = LocalDate.now().withDayOfMonth(1).plusMonths(1)
            .format(DateTimeFormatter.ofPattern("MM/dd/yy"))
}
