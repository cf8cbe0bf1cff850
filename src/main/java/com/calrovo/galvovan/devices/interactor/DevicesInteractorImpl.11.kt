package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.getSteps
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import retrofit2.HttpException
import retrofit2.Response

class DevicesInteractorImpl(
    internal val cacheInteractor: DevicesCacheInteractor,
    internal val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    internal val clock: Clock,
    internal val analyticInteractor: AnalyticInteractor,
) : DevicesInteractor {

    companion object {
        /**
         * Used both as the look-back floor for the sync start and as the day span between a
         * window's start and end dates.
         */
        private const val QUERY_DAYS_BACK = 30L
    }

    private suspend fun syncGoogleFitSummaryDataToServer(): UnitTypeResult = withInteractorContext {
        val partner = "rally"
        val mobilePartner = "googlefit"

        val lastSyncTime = getLastSyncTime(partner, mobilePartner, DataType.ACTIVITY.value)
        val endTime = ZonedDateTime.now(clock)

        val googleFitQueryResult = googleFitApiClient.queryForDurationByDays(lastSyncTime, endTime)

        val summaryMap = googleFitQueryResult.map?.toSortedMap()
        if (summaryMap == null) {
            val errorMessage = googleFitQueryResult.errorMessage ?: "Google Fit query of summary data failed"
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                errorMessage,
            )
            postSyncError(
                date = LocalDateTime.now(),
                partner = partner,
                mobilePartner = mobilePartner,
                dataType = DataType.ACTIVITY.value,
                status = 0,
                message = errorMessage
            )
            // A null map means the query itself failed, so the failure is logged and reported
            // before aborting; nothing is posted.
            throw InteractorException(errorMessage)
        }

        var noPostAttempted = true
        var response: Response<Unit?>
        // Holds the header from the last successful POST, and stays empty when no POST ran or the
        // header is absent.
        var correlationId = ""

        var startDate = lastSyncTime.toLocalDate()
        var endDate = startDate.plusDays(QUERY_DAYS_BACK)

        // post the summary data in consecutive windows up to the current day
        while (!startDate.isAfter(endTime.toLocalDate())) {
            val googleFitPostRequest = getMobileActivityPostRequest(
                googleFitDataMap = summaryMap,
                mobilePartner = mobilePartner,
                startDate = startDate,
                endDate = endDate
            )
            // Windows with no summary data send no request.
            if (!googleFitPostRequest.summaryData.isNullOrEmpty()) {
                // data not empty, will perform a POST request
                response = service.postActivityData(
                    partner = partner,
                    mobilePartner = mobilePartner,
                    activityDataPostRequest = googleFitPostRequest
                )
                noPostAttempted = false
                if (response.isSuccessful) {
                    val metadataHeaders = response.headers()
                    val rallyCorrelationId: String? = metadataHeaders.get("X-Rally-CorrelationId")
                    correlationId = rallyCorrelationId ?: ""
                } else {
                    val errorMsg = "Intraday api call error: " + response.message()
                    postSyncError(
                        date = LocalDateTime.now(),
                        partner = partner,
                        mobilePartner = mobilePartner,
                        dataType = DataType.ACTIVITY.value,
                        status = response.code(),
                        message = errorMsg
                    )
                    // Windows posted before this one stay posted, and later windows are not
                    // attempted.
                    throw HttpException(response)
                }
            }

            // Start and end both move 31 days, so their 30-day gap stays fixed: 1 Jan–31 Jan, then
            // 1 Feb–3 Mar. The last window may extend past today.
            startDate = startDate.plusDays(QUERY_DAYS_BACK + 1L)
            endDate = endDate.plusDays(QUERY_DAYS_BACK + 1L)
        }

        // An empty result is only logged, not thrown, and a zero-step result is still returned.
        if (noPostAttempted) {
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_NO_DATA",
                "Syncing Devices No data",
                "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                "Google Fit query got empty summary data",
            )
        }

        UnitTypeResult(
            type = UnitType.ACTIVITY,
            value = getSteps(summaryMap, endTime.toLocalDate()) ?: 0.0,
            correlationId = correlationId
        )
    }

    private suspend fun getLastSyncTime(partner: String, mobilePartner: String, dataType: String): ZonedDateTime =
        withInteractorContext {
            // Clears the cached tracker list first so the sync date comes from a fresh device
            // list.
            cacheInteractor.invalidateConnectedTrackerListCache()

            val devices = getConnectedDevices()
            val lastSyncMilliSec = devices
                .firstOrNull { it.partner == partner && it.mobilePartner == mobilePartner }?.dataSyncStatus
                ?.firstOrNull { it.dataType == dataType }?.lastSyncDate

            val lastSyncTime = if (lastSyncMilliSec != null) {
                // Epoch milliseconds are read in the system zone, not in the clock's zone.
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(lastSyncMilliSec),
                    ZoneId.systemDefault()
                )
            } else { null }

            val oneMonthAgo = ZonedDateTime.now(clock).minusDays(QUERY_DAYS_BACK)

            // use the earlier of the last sync time and one month ago
            if (lastSyncTime != null && lastSyncTime.isBefore(oneMonthAgo)) lastSyncTime else oneMonthAgo
        }
}
