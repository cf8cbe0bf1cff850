package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.getAllSamsungHealthUnitTypes
import com.calrovo.galvovan.common.model.getSteps
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import retrofit2.HttpException
import retrofit2.Response
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZonedDateTime

internal class DevicesInteractorImpl(
    private val service: DevicesService,
    private val healthConnectManager: HealthConnectManager,
    private val clock: Clock,
    private val analyticInteractor: AnalyticInteractor,
) : DevicesInteractor {
    private suspend fun syncHealthConnectSummaryDataToServer(): UnitTypeResult =
        withInteractorContext {
            val start = getLastSyncTime(ACTIVITY_PARTNER, HEALTH_CONNECT_PARTNER, DataType.ACTIVITY.value)
            val region = ZonedDateTime.now(clock)
            var hasNoData = true
            var correlationId = ""
            var failedResponse: Response<*>? = null

            val timeAggregationResponse = healthConnectManager.queryForDurationByDays(start, region)
            val sortedAggregationBucket = timeAggregationResponse.map?.toSortedMap()

            var queryStartDate = start.toLocalDate()
            // Each window spans 31 days inclusive, for example Jan 1 to Jan 31, and the next
            // starts at Feb 1 and ends Mar 3, so windows never overlap or leave gaps.
            var queryEndDate = queryStartDate.plusDays(30)

            // Post the summary data in windows of 31 days up to today
            val today = region.toLocalDate()
            // The last window starts on or before today and may end after it.
            while (!queryStartDate.isAfter(today)) {
                val body = getMobileActivityPostRequest(
                    sortedAggregationBucket = timeAggregationResponse.map!!,
                    mobilePartner = HEALTH_CONNECT_PARTNER,
                    start = queryStartDate,
                    end = queryEndDate,
                )
                // Windows without summary data are not posted and do not count as data.
                if (!body.summaryData.isNullOrEmpty()) {
                    val response = service.postActivityData(
                        partner = ACTIVITY_PARTNER,
                        mobilePartner = HEALTH_CONNECT_PARTNER,
                        request = body,
                    )
                    hasNoData = false
                    if (response.isSuccessful) {
                        // Keeps the header from the latest successful window, or an empty string
                        // if the header is missing.
                        correlationId = response.headers()["X-Rally-CorrelationId"] ?: ""
                    } else {
                        failedResponse = response
                        // Stops at the first failed window, so later windows are not posted.
                        break
                    }
                }
                queryStartDate = queryStartDate.plusDays(31)
                queryEndDate = queryEndDate.plusDays(31)
            }

            // A failure is reported as a sync error and then thrown, so no result is returned.
            failedResponse?.let { response ->
                val errMsg = "Intraday api call error: ${response.message()}"
                postSyncError(
                    date = LocalDateTime.now(),
                    partner = ACTIVITY_PARTNER,
                    mobilePartner = HEALTH_CONNECT_PARTNER,
                    dataType = DataType.ACTIVITY.value,
                    status = response.code(),
                    message = errMsg,
                )
                throw HttpException(response)
            } ?: run {
                // Logged only when no window had summary data; the result is still returned.
                if (hasNoData) {
                    analyticInteractor.logDeviceSyncError(
                        newRelicErrorCategory = "errorCategory: DEVICE_SYNC_NO_DATA",
                        errorMessage = "Syncing Devices No data",
                        deviceSyncState = "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                        summary = "Health Connect query got empty summary data",
                    )
                }
            }

            UnitTypeResult(
                unitType = UnitType.ACTIVITY,
                value = sortedAggregationBucket?.getSteps(region.toLocalDate()) ?: 0.0,
                correlationId = correlationId
            )
        }

    /**
     * @param requiredUnitTypes this collection contains all UnitType that has already been synced
     *        and is the subset of the result.
     * @param particularDataType the dataType to sync.
     *        If the dataType is unknown that means we need to retry all UnitType.
     */
    private suspend fun syncSamsungHealthData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean,
        particularDataType: DataType = DataType.UNKNOWN,
        onSyncError: suspend (Int) -> Unit = {},
    ): List<UnitTypeResult> {
        val availableUnitTypes = getActiveUnitTypeOfRallyDevice()
        val allowedUnitTypes = if (particularDataType == DataType.UNKNOWN) {
            availableUnitTypes.intersect(getAllSamsungHealthUnitTypes())
        } else {
            // A specific data type skips the check against the device's active unit types.
            setOf(UnitType.parse(particularDataType.value))
        }
        // For example, allowed {A, B, C} and required {B, D} give {A, C} to sync and {B} already
        // synced.
        val unitTypeToBeSynced = allowedUnitTypes - requiredUnitTypes
        val alreadySyncedType = allowedUnitTypes - unitTypeToBeSynced

        return withInteractorContext {
            syncSamsungHealthDataBlock(
                isAllowAllHealthDataToSync,
                unitTypeToBeSynced,
                alreadySyncedType,
                this@DevicesInteractorImpl,
                onSyncError
            )
        }
    }

    companion object {
        /**
         * Parameter partner when calling DevicesService
         */
        private const val ACTIVITY_PARTNER = "rally"

        /**
         * Parameter mobilePartner when calling DevicesService
         */
        private const val HEALTH_CONNECT_PARTNER = "healthconnect"
    }
}
