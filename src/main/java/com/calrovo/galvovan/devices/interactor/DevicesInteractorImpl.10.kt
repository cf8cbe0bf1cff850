package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import retrofit2.HttpException
import java.time.Clock
import java.time.ZonedDateTime

/**
 * Copies Health Connect sleep, body measurement and nutrition records from the last successful
 * sync up to now to the server, one data type per call.
 */
class DevicesInteractorImpl(
  private val service: DevicesService,
  private val healthConnectManager: HealthConnectManager,
  private val clock: Clock,
  private val analyticInteractor: AnalyticInteractor
) : DevicesInteractor {

  override suspend fun syncHealthConnectSleepToServer(): UnitTypeResult = withInteractorContext {
    // The query window runs from the last successful sync for this data type to now. It uses the
    // injected clock so tests can fix the end time.
    val currentTime = ZonedDateTime.now(clock)
    val lastSyncSuccessfulTime =
      getLastSyncTime("rally", "healthconnect", DataType.SLEEP.value)
    val hcSleepDataResult = healthConnectManager.querySleep(
      lastSyncSuccessfulTime,
      currentTime
    )
    // A null list means the query failed, not that it found nothing. Sorting by start time makes
    // the pages go out oldest first.
    val records = hcSleepDataResult.list?.sortedBy { it.startTime }
    if (records == null) {
      val errMsg = hcSleepDataResult.errorMessage ?: "Health Connect query sleep data failed"
      analyticInteractor.logDeviceSyncError(
        "errorCategory: DEVICE_SYNC_ERROR",
        "Error Syncing Devices",
        "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
        errMsg
      )
      // The failure is logged to analytics before the throw, because the caller only sees the
      // exception.
      throw InteractorException(errMsg)
    }
    // An empty window is not a failure. It is logged under the no-data category and returns
    // normally without calling the service.
    if (records.isEmpty()) {
      val message = "Health Connect query got empty sleep data"
      analyticInteractor.logDeviceSyncError(
        "errorCategory: DEVICE_SYNC_NO_DATA",
        "Syncing Devices No data",
        "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
        message
      )
      return@withInteractorContext UnitTypeResult(unitType = UnitType.SLEEP)
    }

    // Sleep sessions are posted in pages of seven
    var page = 0
    val pageSize = 7
    // Each pass posts records[page, page + 7); 16 records go out as three requests covering 0–7,
    // 7–14 and 14–16.
    while (page < records.size) {
      // Capping at records.size keeps the last, shorter page inside subList's bounds.
      val endIndex = (page + pageSize).coerceAtMost(records.size)
      val body = getHealthConnectSleepDataRequest(
        records.subList(page, endIndex),
        "rally",
        "healthconnect"
      )
      val postResponse = service.postSleepData(
        "rally", "healthconnect", body
      )
      // The first failed page stops the loop by throwing. Pages already posted stay posted, and
      // later pages are not sent.
      if (!postResponse.isSuccessful) {
        throw HttpException(postResponse)
      }
      page += pageSize
    }
    return@withInteractorContext UnitTypeResult(unitType = UnitType.SLEEP)
  }

  override suspend fun syncHealthConnectBodyMeasurementsToServer(): UnitTypeResult =
    withInteractorContext {
      val currentTime = ZonedDateTime.now(clock)
      val lastSyncSuccessfulTime =
        getLastSyncTime(
          "rally",
          "healthconnect",
          DataType.BODY_MEASUREMENTS.value
        )
      val hcBodyMeasurementDataResult = healthConnectManager.queryBodyMeasurements(
        lastSyncSuccessfulTime,
        currentTime
      )
      val records = hcBodyMeasurementDataResult.list?.sortedBy { it.startTime }
      if (records == null) {
        val errMsg =
          hcBodyMeasurementDataResult.errorMessage
            ?: "Health Connect query body measurements data failed"
        analyticInteractor.logDeviceSyncError(
          "errorCategory: DEVICE_SYNC_ERROR",
          "Error Syncing Devices",
          "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
          errMsg
        )
        throw InteractorException(errMsg)
      }
      if (records.isEmpty()) {
        val infoMessage = "Health Connect query got empty body measurements data"
        analyticInteractor.logDeviceSyncError(
          "errorCategory: DEVICE_SYNC_NO_DATA",
          "Syncing Devices No data",
          "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
          infoMessage
        )
        return@withInteractorContext UnitTypeResult(unitType = UnitType.SLEEP)
      }

      val requests = getHealthConnectBodyMeasurementsDataRequest(
        records,
        "rally",
        "healthconnect"
      )
      // All requests are built before any is posted. Posting stops at the first unsuccessful
      // response, so only a prefix of the list reaches the server.
      for (request in requests) {
        val postResponse = service.postBodyMeasurementData(
          "rally", "healthconnect", request
        )
        if (!postResponse.isSuccessful) {
          throw HttpException(postResponse)
        }
      }

      return@withInteractorContext UnitTypeResult(unitType = UnitType.SLEEP)
    }

  override suspend fun syncHealthConnectNutritionToServer(): UnitTypeResult =
    withInteractorContext {
      val currentTime = ZonedDateTime.now(clock)
      val lastSyncSuccessfulTime =
        getLastSyncTime("rally", "healthconnect", DataType.NUTRITION.value)
      val hcNutritionDataResult = healthConnectManager.queryNutrition(
        lastSyncSuccessfulTime,
        currentTime
      )
      val records = hcNutritionDataResult.list?.sortedBy { it.startTime }
      if (records == null) {
        val errMsg = hcNutritionDataResult.errorMessage ?: "Health Connect query nutrition data failed"
        analyticInteractor.logDeviceSyncError(
          "errorCategory: DEVICE_SYNC_ERROR",
          "Error Syncing Devices",
          "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
          errMsg
        )
        throw InteractorException(errMsg)
      }
      if (records.isEmpty()) {
        val message = "Health Connect query got empty nutrition data"
        analyticInteractor.logDeviceSyncError(
          "errorCategory: DEVICE_SYNC_NO_DATA",
          "Syncing Devices No data",
          "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
          message
        )
        return@withInteractorContext UnitTypeResult(unitType = UnitType.NUTRITION)
      }

      val requests =
        getHealthConnectNutritionDataRequest(records, "rally", "healthconnect")
      for (request in requests) {
        val postResponse = service.postNutritionData(
          "rally",
          "healthconnect",
          request
        )
        if (!postResponse.isSuccessful) {
          throw HttpException(postResponse)
        }
      }

      return@withInteractorContext UnitTypeResult(unitType = UnitType.NUTRITION)
    }

}
