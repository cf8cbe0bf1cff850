package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import retrofit2.HttpException
import java.time.Clock
import java.time.ZonedDateTime

/**
 * Syncs heart rate and sleep readings from Google Fit or Health Connect to the server and returns
 * which unit type was synced. Failed queries and unsuccessful posts are logged through the
 * analytic interactor before throwing.
 */
class DevicesInteractorImpl(
    private val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val healthConnectManager: HealthConnectManager,
    private val clock: Clock,
    private val analyticInteractor: AnalyticInteractor
) : DevicesInteractor {
    /**
     * The query covers the 30 days before now, taken from the injected clock, so a fixed clock
     * gives a fixed window.
     */
    override suspend fun postHeartRate(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        val start = end.minusDays(30L)
        val queryResult = googleFitApiClient.queryHeartRate(start, end)
        // A null list means the query itself failed. A non-null list, even an empty one, goes on
        // to build a request.
        queryResult.list ?: run {
            val errorMsg =
                queryResult.errorMessage ?: "Google Fit query heart rate failed"
            analyticInteractor.logDeviceSyncError(
                errorCategory = "errorCategory: DEVICE_SYNC_ERROR",
                errorMessage = "Error Syncing Devices",
                code = "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                errorLocation = errorMsg
            )
            throw InteractorException(errorMsg)
        }.let { data ->
            val request = getHeartRateRequest(
                dataList = data,
                mobilePartner = "googlefit",
                partner = "rally"
            )
            // The check is on the built request rather than the raw list. When the request is
            // empty, nothing is posted and WORKOUT is returned instead of HEART_RATE.
            if (request.isEmpty()) {
                analyticInteractor.logDeviceSyncError(
                    errorCategory = "errorCategory: DEVICE_SYNC_NO_DATA",
                    errorMessage = "Syncing Devices No data",
                    code = "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                    errorLocation = "Google Fit query got empty heart rate data"
                )
                UnitTypeResult(UnitType.WORKOUT)
            } else {
                val response = service.postHeartRate(
                    partner = "rally",
                    mobilePartner = "googlefit",
                    request = request
                )
                if (response.isSuccessful) {
                    UnitTypeResult(UnitType.HEART_RATE)
                } else {
                    analyticInteractor.logDeviceSyncError(
                        errorCategory = "errorCategory: DEVICE_SYNC_POST_ERROR",
                        errorMessage = "Google Fit post heart rate failed",
                        code = "DEVICE_SYNC_GOOGLE_FIT_NO_DATA_INFO",
                        errorLocation = response.message(),
                        requestBody = request
                    )
                    // The failed response is carried in the exception, so callers can read its
                    // status code.
                    throw HttpException(response)
                }
            }
        }
    }

    /**
     * Same flow as postHeartRate, but it reads from Health Connect and tags the post with that
     * partner name.
     */
    override suspend fun postHealthConnectHeartRate(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        val start = end.minusDays(30L)
        val queryResult = healthConnectManager.queryHealthConnectHeartRate(start, end)
        queryResult.list
            ?: run {
                val errorMsg =
                    queryResult.errorMessage ?: "Health Connect query heart rate failed"
                analyticInteractor.logDeviceSyncError(
                    errorCategory = "errorCategory: DEVICE_SYNC_ERROR",
                    errorMessage = "Error Syncing Devices",
                    code = "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                    errorLocation = errorMsg
                )
                throw InteractorException(errorMsg)
            }.let { data ->
                val request = getHeartRateRequest(
                    dataList = data,
                    mobilePartner = "healthconnect",
                    partner = "rally"
                )
                if (request.isEmpty()) {
                    analyticInteractor.logDeviceSyncError(
                        errorCategory = "errorCategory: DEVICE_SYNC_NO_DATA",
                        errorMessage = "Syncing Devices No data",
                        code = "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                        errorLocation = "Health Connect query got empty heart rate data"
                    )
                    UnitTypeResult(UnitType.WORKOUT)
                } else {
                    val response = service.postHeartRate(
                        partner = "rally",
                        mobilePartner = "healthconnect",
                        request = request
                    )
                    if (response.isSuccessful) {
                        UnitTypeResult(UnitType.HEART_RATE)
                    } else {
                        // This failure is thrown without a sync-error log, unlike the Google Fit
                        // heart rate path.
                        throw HttpException(response)
                    }
                }
            }
    }

    override suspend fun syncGoogleFitSleepToServer(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        // Sleep starts from the last recorded sync time for this partner and data type, not from a
        // fixed 30-day window.
        val lastSyncTime =
            getLastSyncTime("rally", "googlefit", DataType.SLEEP.value)
        val queryResult =
            googleFitApiClient.querySleep(startTime = lastSyncTime, endTime = end)
        queryResult.list
            ?: run {
                val errorMsg = queryResult.errorMessage ?: "Google Fit query sleep data failed"
                analyticInteractor.logDeviceSyncError(
                    errorCategory = "errorCategory: DEVICE_SYNC_ERROR",
                    errorMessage = "Error Syncing Devices",
                    code = "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                    errorLocation = errorMsg
                )
                throw InteractorException(errorMsg)
            }.let { data ->
                if (data.isEmpty()) {
                    analyticInteractor.logDeviceSyncError(
                        errorCategory = "errorCategory: DEVICE_SYNC_NO_DATA",
                        errorMessage = "Syncing Devices No data",
                        code = "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                        errorLocation = "Google Fit query got empty sleep data"
                    )
                    // An empty result still returns SLEEP. The missing data is only recorded in
                    // analytics.
                    UnitTypeResult(UnitType.SLEEP)
                } else {
                    // Sleep data is posted in chunks of at most 7 entries
                    data.windowed(7, 7, true)
                        .forEach { sleepDataList ->
                            val request = getSleepDataRequest(
                                dataList = sleepDataList,
                                mobilePartner = "googlefit",
                                partner = "rally"
                            )
                            // Chunks are posted one at a time in order. With 16 entries the
                            // requests carry 7, 7 and 2, because the last partial window is kept.
                            val response = service.postSleepData(
                                partner = "rally",
                                mobilePartner = "googlefit",
                                request = request
                            )
                            if (!response.isSuccessful) {
                                analyticInteractor.logDeviceSyncError(
                                    errorCategory = "errorCategory: DEVICE_SYNC_POST_ERROR",
                                    errorMessage = "Google Fit sync sleep data to server failed",
                                    code = "DEVICE_SYNC_GOOGLE_FIT_ERROR_INFO",
                                    errorLocation = response.message(),
                                    requestBody = request
                                )
                                // Throwing here stops the remaining chunks. Chunks already posted
                                // are not undone.
                                throw HttpException(response)
                            }
                        }
                    UnitTypeResult(UnitType.SLEEP)
                }
            }
    }
}
