/*
 * Loads the detail of one Stride program level for display and lets the user join it. On creation,
 * loadContent looks up the activity's program mapping, the program's level rows and coin
 * configuration, the connected activity device and the user's program overview, then turns them
 * into display strings. Any missing piece ends in the error state. The program id it finds is kept
 * so that onCtaClicked can join that program at the chosen level and then navigate to the
 * calendar.
 */
package com.calrovo.galvovan.stride.presentation

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import java.time.format.DateTimeFormatter

internal class StrideProgramDetailViewModel(
  private val activity: StrideArgsData,
  private val level: String,
  private val resources: Resources,
  private val interactor: StrideInteractor,
  private val from: String?
) : BaseViewModel<StrideProgramDetailContent>(
  StrideProgramDetailContent(
    deviceName = "Fitbit"
  )
) {
  /**
   * Set by loadContent once a mapping is found. It stays null until then, and in that case
   * onCtaClicked goes to the error state.
   */
  private var programId: String? = null

  init {
    loadContent()
  }

  private fun loadContent() {
    setLoading()
    val coroutineScope = viewModelScope
    coroutineScope.interactorLaunch {
      val strideData = interactor.getStrideActivityMapping(activity.activityId)
        ?: run {
          setError()
          return@interactorLaunch
        }
      programId = strideData.programId
      val programData = interactor.getStrideActivityById(strideData.programId)
      // Coin allocations sorted ascending, looked up by the position of the selected level
      val coins = strideData.coinConfig?.map { coinConfig -> coinConfig.coinAllocation }?.sorted()
      // Position of the row whose levelName equals the requested level, or -1 when no row matches;
      // the same index picks the title, step amount, icon and coin value.
      val levelIndex = programData.goalRowData.indexOfFirst { it.levelName == level }

      if (levelIndex < 0) {
        setError()
        return@interactorLaunch
      }

      if (coins.isNullOrEmpty() || programData.goalRowData.isEmpty()) {
        setError()
        return@interactorLaunch
      }

      val trackerManager = TrackerManagerSDK.getInstance()
      // Null when no device is connected for activity data, and the content then carries a null
      // device name.
      val deviceName = trackerManager.getConnectedDevice(DataType.ACTIVITY)?.deviceName
      val userProgramData = interactor.getProgramOverviewData(
        activityId = activity.activityId,
        startDate = activity.startDate
      )

      if (userProgramData == null) {
        setError()
        return@interactorLaunch
      }

      val title = programData.goalRowData[levelIndex].levelCopyName
      val stepsCopy = resources.getString(
        R.string.stride_steps_per_day, programData.goalRowData[levelIndex].levelAmount
      )
      val levelIcon = programData.goalRowData[levelIndex].grayIconUrl
      val syncIcon = programData.calendarDetailsData.syncIcon
      // With coin allocations 50, 10 and 25, the sorted list is 10, 25, 50, so the level at index
      // 1 shows 25 coins per day.
      val coinCountToday =
        resources.getString(R.string.plus_x_coins_per_day, coins[levelIndex])
      val coinCountProgram = resources.getString(R.string.plus_x, userProgramData.reward)
      val description = userProgramData.description
      val expireDate =
        resources.getString(R.string.expire_date_x, DATE_FORMATTER.format(userProgramData.endDate))
      val rewardToday = resources.getString(R.string.daily_reward_x_coins, coins[levelIndex])
      val rewardProgram = userProgramData.reward

      val imageUrlText = resources.getString(
        R.string.x_image,
        resources.getString(R.string.vo_stride_program_detail_image)
      )

      content = StrideProgramDetailContent(
          isVisible = true,
          rewardCoin = coinCountToday,
          rewardGiftCard = coinCountProgram,
          levelCopyName = title,
          levelIconUrl = levelIcon,
          levelAmount = stepsCopy,
          deviceName = deviceName,
          deviceIconUrl = syncIcon,
          description = description,
          expirationDate = expireDate,
          voRewardCoin = rewardToday,
          voRewardGiftCard = rewardProgram,
          voImage = imageUrlText,
          voDeviceGroup = deviceName
        )
    }
  }

  /**
   * Uses the id saved by loadContent, which is assigned before the level and coin checks, so it
   * can be present even when loading ended in error. Navigation runs only after joinStrideActivity
   * returns.
   */
  fun onCtaClicked() {
    programId?.let { id ->
      setLoading()
      viewModelScope.interactorLaunch {
        interactor.joinStrideActivity(
          activityId = id,
          selectedLevel = level,
          from = from
        )
        navigate(
          StrideProgramDetailFragmentDirections.toCalendar(
            activity.activityId,
            activity.startDate,
            from
          )
        )
      } ?: setError()
    } ?: setError()
  }

  companion object {
    /**
     * Zero-padded two-digit month and day and a four-digit year, separated by slashes, used for
     * the expiration date.
     */
    val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
  }
}
