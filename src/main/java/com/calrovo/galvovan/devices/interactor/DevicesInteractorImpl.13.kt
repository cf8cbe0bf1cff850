package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.getSteps
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthQueryResult
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZonedDateTime
import retrofit2.HttpException

class DevicesInteractorImpl(
    private val service: DevicesService,
    private val samsungHealthApiClient: SamsungHealthApiClient,
    private val clock: Clock,
    private val analyticInteractor: AnalyticInteractor,
) : DevicesInteractor {

    companion object {
        private const val SAMSUNG_HEALTH_QUERY_BATCH = 30
        const val SAMSUNG_HEALTH_SIGNATURE_ERROR_CODE = 600
    }

    /**
     * Pulls Samsung Health data from the last sync time up to now, posts it in batches, and
     * returns today's step count with the last correlation id. It throws when the query fails or
     * any batch post fails.
     */
    private suspend fun syncSamsungHealthSummaryDataToServer(
        onSyncError: suspend (Int) -> Unit?
    ): UnitTypeResult {
        return withInteractorContext {
            lateinit var result: SamsungHealthQueryResult
            val lastSynctime =
                getLastSyncTime(
                    "rally",
                    "samsunghealth",
                    DataType.ACTIVITY.value
                )
            // Taken once, so the query end, the loop bound and the returned day all use the same
            // instant.
            val currentSyncTime = ZonedDateTime.now(clock)
            val connectionResult = samsungHealthApiClient.connect()
            if (connectionResult != SamsungHealthConnectionStatus.SUCCESS) {
                result = SamsungHealthQueryResult(connectionResult, null)
            } else {
                result =
                    samsungHealthApiClient.queryDeviceData(
                        lastSynctime,
                        currentSyncTime,
                    )

                // Only called after a successful connect.
                samsungHealthApiClient.disconnect()
            }
            if (result.status != SamsungHealthConnectionStatus.SUCCESS) {
                // A signature mismatch is reported to the caller, but the sync still fails below.
                if (result.status == SamsungHealthConnectionStatus.OTHER &&
                    result.errorMessage?.contains(
                        "does not match with registered signature"
                    ).orFalse()
                ) {
                    onSyncError.invoke(SAMSUNG_HEALTH_SIGNATURE_ERROR_CODE)
                }
                val message =
                    result.errorMessage
                        ?: "Samsung Health query failed. Status: ${result.status}"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_SAMSUNG_HEALTH_ERROR",
                    message
                )
                postSyncError(
                    LocalDateTime.now(),
                    "rally",
                    "samsunghealth",
                    DataType.ACTIVITY.value,
                    result.status.ordinal,
                    message
                )
                throw InteractorException(message)
            } else {
                val deviceData = result.resultMap?.toSortedMap() ?: emptyMap()
                var batchStartDate = lastSynctime.toLocalDate()
                // Each batch starts 31 days after the previous one. For example, if day 0 is the
                // last sync, the batches start on day 0, day 31, day 62 and so on.
                var batchEndDate = batchStartDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH.toLong())
                val currentDate = currentSyncTime.toLocalDate()
                // Holds the header from the last successful batch post. It is empty if nothing was
                // posted.
                var correlationId = ""
                var isEmpty = true

                // The loop runs while a batch starts on or before today, so the last batch's end
                // may be in the future.
                while (!batchStartDate.isAfter(currentDate)) {
                    val postData =
                        getMobileActivityPostRequest(
                            deviceData,
                            "samsunghealth",
                            batchStartDate,
                            batchEndDate
                        )

                    // Batches with no summary data are skipped without any call.
                    if (!postData.summaryData.isNullOrEmpty()) {
                        val apiResponse =
                            service.postActivityData(
                                "rally",
                                "samsunghealth",
                                postData
                            )
                        // This is set once a batch has data, even when its post then fails.
                        if (isEmpty) isEmpty = false
                        if (apiResponse.isSuccessful) {
                            correlationId =
                                apiResponse.headers()["X-Rally-CorrelationId"] ?: ""
                        } else {
                            analyticInteractor.logDeviceSyncError(
                                "errorCategory: DEVICE_SYNC_POST_ERROR",
                                "Samsung Health sync summary data to server failed",
                                "DEVICE_SYNC_SAMSUNG_HEALTH_ERROR_INFO",
                                apiResponse.message(),
                                postData.summaryData
                            )
                            postSyncError(
                                LocalDateTime.now(),
                                "rally",
                                "samsunghealth",
                                DataType.ACTIVITY.value,
                                apiResponse.code(),
                                "Intraday api call error: ${apiResponse.message()}"
                            )
                            // Batches posted earlier in this loop stay posted, and the remaining
                            // batches are not sent.
                            throw HttpException(apiResponse)
                        }
                    }

                    // reset date to start next batch
                    batchStartDate = batchStartDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH + 1L)
                    batchEndDate = batchEndDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH + 1L)
                }

                if (isEmpty) {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_NO_DATA",
                        "Syncing Devices No data",
                        "DEVICE_SYNC_SAMSUNG_HEALTH_NO_DATA",
                        "Samsung Health query got empty summary data"
                    )
                }

                return@withInteractorContext UnitTypeResult(
                    UnitType.ACTIVITY,
                    result.resultMap?.getSteps(currentDate) ?: 0.0,
                    correlationId
                )
            }
        }
    }

    /**
     * Only a missing platform counts as unavailable. Any other connection failure still returns
     * true.
     */
    private suspend fun isSamsungHealthAvailable(): Boolean {
        val status =
            samsungHealthApiClient.connect().also {
                if (it == SamsungHealthConnectionStatus.SUCCESS) {
                    samsungHealthApiClient.disconnect() // Disconnect if successful
                }
            }
        // Return true if the status is not PLATFORM_NOT_INSTALLED
        return status != SamsungHealthConnectionStatus.PLATFORM_NOT_INSTALLED
    }
}
