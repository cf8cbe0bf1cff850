/*
 * Loads a stride activity's level options, turns them into goal rows for the screen, and routes
 * the user's choice. loadContent runs from init. It looks up the activity's mapping, fetches the
 * program by the mapped id, and finds the row whose level name equals currentLevelName. It then
 * builds one item per row carrying coins and the current-level marker. programId is stored during
 * loading and later read by onBackEvent, while isFtue decides the description wording and where
 * back and selection navigate.
 */
package com.calrovo.galvovan.stride.presentation

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.stride.navigation.LevelChangeMode

/**
 * Initial content is an empty item list with blank strings until loadContent replaces it.
 */
class StrideGoalViewModel(
    private val activity: StrideArgsData,
    isFtue: Boolean,
    private val currentLevelName: String?,
    private val interactor: StrideInteractor,
    private val resources: Resources,
    private val from: String?
) : BaseViewModel<StrideGoalContent>(StrideGoalContent(emptyList(), "", "", "", "")) {

    /**
     * Null until the mapping has loaded; stays null if the mapping lookup fails, and is then
     * passed as-is to the back navigation.
     */
    private var programId: String? = null

    init {
        // Must be set before loadContent, because loadContent reads the isFtue property for
        // showCurrentText and the description.
        this.isFtue = isFtue
        loadContent()
    }

    internal fun loadContent() {
        setLoading()

        viewModelScope.interactorLaunch {
            // retrieve activity mapping infos
            val mapping = interactor.getStrideActivityMapping(activity.activityId)
            // A missing mapping ends loading in the error state and leaves the content unchanged.
            if (mapping == null) {
                setError()
                return@interactorLaunch
            }
            programId = mapping.programId

            // get program detail from id
            val goalDetail = interactor.getStrideActivityById(mapping.programId)
            // Allocations are sorted ascending and matched to rows by position, so allocations 50,
            // 10, 30 become 10, 30, 50 and row 0 gets 10; a null coinConfig gives every row 0
            // coins.
            val levelCoinAmounts = mapping.coinConfig?.map { it.coinAllocation }?.sorted()

            // These defaults hold when no row matches currentLevelName: index -1 means no row
            // shows the current text, and the copy name stays empty.
            var currentLevelIndex = -1
            var currentLevelCopyName = ""
            var currentLevelCoinAmount = 0
            val goalList: MutableList<StrideGoalItemContent> = mutableListOf()

            for (index in goalDetail.goalRowData.indices) {
                // locate the row matching the current level
                val goalItem = goalDetail.goalRowData[index]
                // There is no break, so if several rows share the name, the last one wins.
                if (currentLevelName == goalItem.levelName) {
                    currentLevelCopyName = goalItem.levelCopyName
                    currentLevelIndex = index
                    currentLevelCoinAmount = levelCoinAmounts?.get(index) ?: 0
                }
            }

            // A second pass is needed because every item carries the current level's index and
            // coins, which are known only after the first pass.
            for (index in goalDetail.goalRowData.indices) {
                // create a goal item content for every goal row data
                val goal = StrideGoalItemContent(
                    levelAmount = goalDetail.goalRowData[index].levelAmount,
                    levelName = goalDetail.goalRowData[index].levelName,
                    levelCopyName = goalDetail.goalRowData[index].levelCopyName,
                    coinCount = levelCoinAmounts?.get(index) ?: 0,
                    levelIconUrl = goalDetail.goalRowData[index].levelIconUrl,
                    levelIndex = index,
                    currentLevelCoins = currentLevelCoinAmount,
                    currentLevelIndex = currentLevelIndex,
                    showCurrentText = !isFtue && index == currentLevelIndex
                )
                goalList.add(goal)
            }

            content = content.copy(
                items = goalList,
                levelSelectionTitle = goalDetail.activityOverviewData.levelSelectionTitle,
                levelSelectionDetails = goalDetail.activityOverviewData.levelSelectionDescription,
                levelSelectionDetailsContentDescription = if (isFtue) goalDetail.activityOverviewData.levelSelectionDescription else resources.getString(R.string.vo_stride_current_level_, currentLevelCopyName),
                screenTitle = goalDetail.activityOverviewData.header
            )
        }
    }

    override fun onBackEvent(source: BackEventSource) {
        // During FTUE, back goes to the activity detail at page 2 instead of popping, passing
        // programId, which may still be null.
        if (isFtue) {
            navigate(
                directions = StrideGoalFragmentDirections.toStrideActivityDetail(
                    activity.activityId,
                    activity.startDate,
                    null,
                    programId = programId,
                    pageIndex = 2,
                    from = from,
                )
            )
        } else {
            super.onBackEvent(source)
        }
    }

    /**
     * In FTUE the chosen level goes to program detail with its amount, picking the current level
     * just goes back, and any other level opens the level-change flow.
     */
    fun selectGoal(goal: StrideGoalItemContent) {
        if (isFtue) {
            navigate(
                directions = StrideGoalFragmentDirections.toStrideProgramDetail(
                    activity.activityId,
                    goal.levelName,
                    activity.startDate,
                    goal.levelAmount,
                    from = from
                )
            )
        } else if (goal.currentLevelIndex == goal.levelIndex) {
            navigateBack()
        } else {
            navigate(
                directions = StrideGoalFragmentDirections.toStrideLevelChange(
                    currentLevelName = currentLevelName ?: "",
                    newLevelName = goal.levelName,
                    activityId = activity.activityId,
                    startDate = activity.startDate,
                    mode = LevelChangeMode.UIL_CHOOSE
                )
            )
        }
    }
}
