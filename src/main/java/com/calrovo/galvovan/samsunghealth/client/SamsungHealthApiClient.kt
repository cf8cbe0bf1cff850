package com.calrovo.galvovan.samsunghealth.client

import android.content.Context
import com.calrovo.galvovan.common.ext.toEpochMillis
import com.calrovo.galvovan.common.model.DailyActivityData
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.CONNECTION_FAILURE
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.OLD_VERSION_PLATFORM
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.OLD_VERSION_SDK
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.OTHER
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.PLATFORM_DISABLED
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.PLATFORM_INITIALIZING
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.PLATFORM_NOT_INSTALLED
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.PLATFORM_SIGNATURE_FAILURE
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.REQUEST_PERMISSION_FAILURE
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.SUCCESS
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.TIMEOUT
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.UNKNOWN
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.USER_AGREEMENT_NEEDED
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.USER_PASSWORD_NEEDED
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus.USER_PASSWORD_POPUP
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataResolver.ReadRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver.ReadResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.consumeAsFlow
import timber.log.Timber
import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Samsung Health has its own SDK for interfacing with the service.
 * This API has listeners, delegates, and other callback methods instead of Kotlin's
 * sequential suspended methods. We use [suspendCancellableCoroutine] to convert
 * the callback APIs into Kotlin's suspending methods to make them all easier to
 * call and interface with.
 */
class SamsungHealthApiClient(
    private val context: Context,
    private val activityProvider: ActivityProvider,
    private val clock: Clock
) {
    /**
     * Conflated channel holding only the latest status. Null means no status yet (or after
     * disconnect), which keeps isConnected false. New subscribers get the current value at once.
     */
    private val statusChannel = ConflatedBroadcastChannel<SamsungHealthConnectionStatus?>(null)

    private val connectionListener = object : HealthDataStore.ConnectionListener {
        override fun onConnected() {
            statusChannel.trySend(SUCCESS)
        }

        override fun onConnectionFailed(errorResult: HealthConnectionErrorResult?) {
            statusChannel.trySend(getConnectionErrorType(errorResult))
        }

        override fun onDisconnected() {}
    }

    /**
     * The Samsung Health interface object, created lazily on first use.
     */
    private val healthDataStore: HealthDataStore by lazy { HealthDataStore(context, connectionListener) }

    /**
     * READ access to the same data type that createReadRequest queries. Without it, the read in
     * queryDeviceData cannot be granted.
     */
    private val permissionKey = HealthPermissionManager.PermissionKey(
        "com.samsung.shealth.step_daily_trend",
        HealthPermissionManager.PermissionType.READ
    )

    /**
     * Whether [HealthDataStore] has connected and the device is ready for data queries.
     */
    private val isConnected get() = statusChannel.value == SUCCESS

    /**
     * Connect to the service. The connection listener sends a status update to the [statusChannel],
     * whose subscribers will receive the updated connection status.
     *
     * Timeout triggers if we did not reach a non-null status after 20000 milliseconds.
     */
    suspend fun connect(): SamsungHealthConnectionStatus = withContext(DISPATCHER) {
        if (isConnected) {
            SUCCESS
        } else {
            // The subscription is opened after this call. A status sent in between still arrives,
            // because the conflated channel replays its latest value to new subscribers.
            healthDataStore.connectService(20000L)

            // A null from withTimeoutOrNull means no status came within 20000 ms. That is reported
            // as TIMEOUT, matching the timeout given to connectService.
            withTimeoutOrNull(20000L) {
                // filterNotNull skips the initial or cleared null, so only a real status from the
                // listener ends the wait.
                statusChannel.openSubscription().consumeAsFlow().filterNotNull().first()
            } ?: TIMEOUT
        }
    }

    suspend fun disconnect() = withContext(DISPATCHER) {
        if (isConnected) {
            // Clearing the status first makes isConnected false before the service is torn down.
            // onDisconnected does not update the channel, so this is the only place it is reset.
            statusChannel.trySend(null)
            healthDataStore.disconnectService()
        }
    }

    /**
     * Whether we have the necessary permissions to make the data queries.
     */
    suspend fun hasPermissions(): Boolean = withContext(DISPATCHER) {
        if (!isConnected) {
            Timber.e("SamsungHealthApiClient.hasPermissions must be called after successfully connecting")
            false
        } else {
            val permissionManager = HealthPermissionManager(healthDataStore)
            val permissionResultMap = permissionManager.isPermissionAcquired(setOf(permissionKey))

            // Every requested key must be granted. An empty map would count as granted.
            permissionResultMap.values.all { it }
        }
    }

    /**
     * If we do not have the necessary permissions requested by [permissionKey], open
     * up the permissions UI dialog for the user. If we already have permissions, just return
     * the [SUCCESS] status
     */
    suspend fun requestPermissions(): SamsungHealthConnectionStatus = withContext(DISPATCHER) {
        if (!isConnected) {
            Timber.e("SamsungHealthApiClient.requestPermissions must be called after successfully connecting")
            CONNECTION_FAILURE
        } else if (hasPermissions()) {
            SUCCESS
        } else {
            suspendCancellableCoroutine<SamsungHealthConnectionStatus> { cont ->
                try {
                    HealthPermissionManager(healthDataStore)
                        .requestPermissions(setOf(permissionKey), activityProvider.activity)
                        .setResultListener { result ->
                            val requestResultMap = result.resultMap
                            // Anything short of every key granted is reported as
                            // REQUEST_PERMISSION_FAILURE.
                            val requestResultsGranted = requestResultMap.values.all { it }

                            if (requestResultsGranted) {
                                // The empty lambda is the onCancellation handler, so nothing is
                                // undone if the caller was cancelled meanwhile.
                                cont.resume(SUCCESS) {}
                            } else {
                                Timber.i("Unable to get SamsungHealth permissions.")
                                cont.resume(REQUEST_PERMISSION_FAILURE) {}
                            }
                        }
                } catch (exception: Exception) {
                    // Any failure while requesting permissions is reported as a permission failure.
                    cont.resume(REQUEST_PERMISSION_FAILURE) {}
                }
            }
        }
    }

    /**
     * Queries the underlying Samsung Health OS for the samples in the date range (startTime, endTime)
     * and returns the user's daily activity grouped by UTC date.
     */
    suspend fun queryDeviceData(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ): SamsungHealthQueryResult = withContext(DISPATCHER) {
        Timber.d("Querying Samsung Health for time range: [%S, %S]", startTime, endTime)

        suspendCancellableCoroutine { continuation ->
            val resultListener =
                HealthResultHolder.ResultListener<ReadResult> { result ->
                    val items = mutableListOf<QueryResultEntry>()
                    val qrIter: Iterator<HealthData> = result.iterator()
                    qrIter.forEach {
                        val startTime = it.getLong("day_time")
                        val stepCount = it.getInt("count")
                        val distance = it.getFloat("distance")
                        items.add(QueryResultEntry(startTime, stepCount, distance))
                    }
                    // The result is closed only after all entries are copied into items.
                    result.close()

                    // Convert to a map of date to steps for return
                    val stepsPerDay = items.groupBy {
                        // day_time is epoch millis, and entries sharing a UTC calendar date are
                        // merged. For example, two entries with 3000 and 2500 steps and distances
                        // 2.1 and 1.9 give 5500 steps and 4.0.
                        Instant.ofEpochMilli(it.startTime).atZone(ZoneId.of("UTC")).toLocalDate()
                    }
                    val byDate = stepsPerDay.mapValues { (day, entries: List<QueryResultEntry>) ->
                        DailyActivityData(
                            date = day,
                            steps = entries.sumBy { it.stepCount },
                            meters = entries.fold(0.0f) { sum, entry -> sum + entry.distance }
                        )
                    }

                    Timber.d("Samsung Health query results: $items")
                    Timber.d("Samsung Health query results by date: $byDate")
                    continuation.resume(SamsungHealthQueryResult(SUCCESS, byDate)) {}
                }

            // Start the query at the beginning of the start day in the clock's zone.
            val adjustedStartTime = startTime.withZoneSameInstant(clock.zone).toLocalDate().atStartOfDay()

            val request = createReadRequest(
                adjustedStartTime.toEpochMillis(),
                endTime.toInstant().toEpochMilli()
            )
            // Read results are delivered on HANDLER, and the listener above resumes the coroutine
            // from there.
            val resolver = HealthDataResolver(healthDataStore, HANDLER)

            // Only exceptions thrown while issuing the read are caught. They are reported as OTHER
            // with the exception message.
            try {
                resolver.read(request).setResultListener(resultListener)
            } catch (exception: Exception) {
                Timber.e(exception, "Samsung Health query error")
                continuation.resume(
                    SamsungHealthQueryResult(OTHER, null, exception.message)
                ) {}
            }
        }
    }

    /**
     * A null result has a null errorCode, which falls through to OTHER, as does any unlisted code.
     */
    private fun getConnectionErrorType(
        connectionErrorResult: HealthConnectionErrorResult?
    ): SamsungHealthConnectionStatus =
        when (connectionErrorResult?.errorCode) {
            -1 -> SUCCESS
            4 -> OLD_VERSION_PLATFORM
            6 -> PLATFORM_DISABLED
            9 -> USER_AGREEMENT_NEEDED
            2 -> PLATFORM_NOT_INSTALLED
            0 -> UNKNOWN
            1 -> CONNECTION_FAILURE
            3 -> OLD_VERSION_SDK
            5 -> TIMEOUT
            7 -> USER_PASSWORD_NEEDED
            8 -> PLATFORM_SIGNATURE_FAILURE
            -2 -> PLATFORM_INITIALIZING
            -3 -> USER_PASSWORD_POPUP
            else -> OTHER
        }

    internal fun createReadRequest(startTime: Long, endTime: Long): HealthDataResolver.ReadRequest {
        // These names must match the keys read in queryDeviceData's result listener: day_time,
        // count and distance.
        val properties = arrayOf(
            "day_time",
            "count",
            "distance"
        )

        val request = ReadRequest.Builder()
            .setDataType("com.samsung.shealth.step_daily_trend")
            .setProperties(properties)
            .setTimeAfter(startTime)
            .setTimeBefore(endTime)
            .setFilter(HealthDataResolver.Filter.eq("source_type", -2))
            .build()

        return request
    }
}

// Create one objects that will be used across all instances of the SamsungHealthApiClient
// HANDLER leverages the SamsungHealth thread for all Health operations
internal val HANDLER by lazy {
    // The thread must be started before its looper can back the Handler.
    HandlerThread("SamsungHealth").run {
        start()
        Handler(looper)
    }
}

// DISPATCHER serves as the shared dispatcher that all coroutines in the SamsungHealthApiClient will use
internal val DISPATCHER: HandlerDispatcher by lazy {
    // All coroutines on this dispatcher share the one SamsungHealth thread, so Health calls run
    // one at a time.
    HANDLER.asCoroutineDispatcher("SamsungHealth")
}
