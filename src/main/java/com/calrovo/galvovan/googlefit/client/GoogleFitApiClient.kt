/*
 * Reads step, distance, move-minute, heart-point, workout, heart-rate and sleep data from Google
 * Fit and turns it into the app's daily and per-session models. A single FitnessOptions set, built
 * at construction from the tracker flags, serves the permission check, the permission request and
 * the account used by every read. A caller should therefore authorize first and then call the
 * suspend queries. Each public query widens its ZonedDateTime range to whole days, builds a
 * DataReadRequest or SessionReadRequest, and bridges the callback-based Task result to a coroutine
 * with suspendCoroutine. Separate helpers parse the responses, grouping data points by day, by
 * activity segment or by sleep session. Failures come back as an empty or null payload, with a
 * message for the day, heart-rate and sleep queries, rather than as thrown exceptions.
 */
package com.calrovo.galvovan.googlefit.client

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.calrovo.galvovan.common.ext.differenceSeconds
import com.calrovo.galvovan.common.ext.toUpperCaseLocalized
import com.calrovo.galvovan.common.model.DailyActivityData
import com.calrovo.galvovan.common.model.DailyHeartRateData
import com.calrovo.galvovan.common.model.FieldData
import com.calrovo.galvovan.common.model.GoogleFitActivityData
import com.calrovo.galvovan.common.model.GoogleFitActivityQueryResult
import com.calrovo.galvovan.common.model.HeartRateIntraday
import com.calrovo.galvovan.common.model.WorkoutActivityType
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.util.convertMetersToMiles
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Keeps no mutable state of its own. context is used for sign-in lookups and client creation, and
 * activityProvider supplies the activity for the no-argument authorization. clock fixes both "now"
 * for the 31-day split and the zone used to assign data points to days.
 */
class GoogleFitApiClient(
    private val context: Context,
    private val activityProvider: ActivityProvider,
    private val trackerManagerFlag: TrackerManagerFlags,
    private val clock: Clock,
) {

    /**
     * Request code used only by the no-argument authorizeGoogleFit; the permission result is
     * delivered to that activity under this code.
     */
    private val AUTHORIZE_GOOGLE_FIT_REQUEST_CODE = 1024
    /**
     * Built once when the client is created, so the flags are read only at that moment and a later
     * flag change needs a new client. Every read below passes these options to
     * getAccountForExtension, and both authorize methods request exactly this set.
     */
    private val fitnessOptions: FitnessOptions = FitnessOptions.builder().apply {
        addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        addDataType(DataType.TYPE_DISTANCE_DELTA)
        addDataType(DataType.AGGREGATE_DISTANCE_DELTA)
        addDataType(DataType.AGGREGATE_MOVE_MINUTES)
        addDataType(DataType.TYPE_HEART_POINTS, FitnessOptions.ACCESS_READ)
        addDataType(DataType.AGGREGATE_HEART_POINTS, FitnessOptions.ACCESS_READ)

        // queryWorkoutActivity reads TYPE_ACTIVITY_SEGMENT and TYPE_CALORIES_EXPENDED, so these
        // enter the permission set only when the workout flag is on.
        if (trackerManagerFlag.healthDataTypeWorkoutEnabled) {
            addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
        }

        // The BPM types feed the daily and hourly aggregates in queryHeartRate; with the flag off
        // they are neither requested nor checked.
        if (trackerManagerFlag.healthDataTypeHeartRateEnabled) {
            addDataType(DataType.TYPE_BASAL_METABOLIC_RATE, FitnessOptions.ACCESS_READ)
            addDataType(DataType.AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
            addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
        }

        // Needed by querySleepBySession, which reads TYPE_SLEEP_SEGMENT points inside sleep
        // sessions.
        if (trackerManagerFlag.healthDataTypeSleepEnabled) {
            addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
        }
    }.build()

    // Uses the second part of the app package name as the source, "Phone" for Google's own apps.
    private fun getSourceDevice(session: Session): String {
        // Examples: "com.example.tracker" gives "example", and "com.google.android.apps.fitness"
        // gives "Phone" because its second part matches GOOGLE after upper-casing and trimming. A
        // single-part name such as "tracker" also gives "Phone".
        val data = session.appPackageName.toString()
        var sourceMain = "Phone"
        if (data.isNotEmpty()) {
            val s = data.split(".")
            sourceMain = if (s.size >= 2) {
                val res = s[1]
                if (res.toUpperCaseLocalized().trim() != "GOOGLE") {
                    res
                } else {
                    "Phone"
                }
            } else {
                "Phone"
            }
        }
        return sourceMain
    }

    /**
     * True only when the last signed-in account holds every permission in fitnessOptions, so a
     * client built with more flags than were granted reports false until authorization runs again.
     */
    fun isGoogleFitAuthorized(): Boolean {
        return GoogleSignIn.hasPermissions(
            GoogleSignIn.getLastSignedInAccount(context),
            fitnessOptions
        )
    }

    /**
     * The caller chooses the request code and receives the permission result in this fragment.
     */
    fun authorizeGoogleFit(fragment: Fragment, requestCode: Int) {
        GoogleSignIn.requestPermissions(
            fragment,
            requestCode,
            GoogleSignIn.getLastSignedInAccount(context),
            fitnessOptions
        )
    }

    /**
     * Does nothing when activityProvider has no current activity, so in that case no prompt
     * appears and no result arrives.
     */
    fun authorizeGoogleFit() {
        activityProvider.activity?.let {
            GoogleSignIn.requestPermissions(
                it,
                AUTHORIZE_GOOGLE_FIT_REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(context),
                fitnessOptions
            )
        }
    }


    /**
     * Returns one entry per biking, swimming, walking or running segment in the whole-day range. A
     * read failure or cancel yields an empty list, which looks the same as a range with no
     * workouts.
     */
    suspend fun queryWorkoutActivity(startTime: ZonedDateTime, endTime: ZonedDateTime): GoogleFitActivityQueryResult =
        suspendCoroutine { continuation ->
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)

            // Widens the range to whole days in each argument's own zone. Example: a start at
            // 10:30 on day A and an end at 08:00 on day B become midnight of A up to the midnight
            // after B.
            val startTimeEpochSeconds = startTime.truncatedTo(ChronoUnit.DAYS).toEpochSecond()
            val endTimeEpochSeconds =
                endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toEpochSecond()

            // Build a data read request for the maximum range
            val readRequest = buildActivityDataReadRequest(
                startTimeEpochSeconds = startTimeEpochSeconds,
                endTimeEpochSeconds = endTimeEpochSeconds
            )

            // Execute the read request
            readRequest?.let {
                // Exactly one of the three listeners fires, so the continuation is resumed once.
                Fitness.getHistoryClient(context, account)
                    .readData(readRequest)
                    .addOnSuccessListener { response ->
                        continuation.resume(
                            GoogleFitActivityQueryResult(
                                getActivityList(response)
                            )
                        )
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        continuation.resume(
                            GoogleFitActivityQueryResult(
                                emptyList()
                            )
                        )
                    }
                    .addOnCanceledListener {
                        continuation.resume(
                            GoogleFitActivityQueryResult(
                                emptyList()
                            )
                        )
                    }
            }
        }

    /**
     * Asks for activity segments plus the distance and calories recorded during them, split into
     * one bucket per segment; getActivityList then filters and flattens these buckets.
     */
    private fun buildActivityDataReadRequest(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): DataReadRequest =
        DataReadRequest.Builder().run {
            // An end equal to or before the start is raised to start + 1, so the range is never
            // empty. Example: start 1000 and end 1000 become 1000 to 1001.
            setTimeRange(
                startTimeEpochSeconds,
                endTimeEpochSeconds.coerceAtLeast(startTimeEpochSeconds + 1), // Ensure not the same
                TimeUnit.SECONDS
            )
            read(DataType.TYPE_ACTIVITY_SEGMENT)
            read(DataType.TYPE_DISTANCE_DELTA)
            read(DataType.TYPE_CALORIES_EXPENDED)
            // Produces one bucket per activity segment lasting at least one second, and each
            // bucket's activity name drives the type mapping in getActivityList.
            bucketByActivitySegment(1, TimeUnit.SECONDS)
            // Lets the read include data held on the Google Fit servers, not only data stored on
            // the device.
            enableServerQueries()
            build()
        }

    /**
     * Converts in the device's default zone rather than clock.zone, so these times can disagree
     * with the day assignment in readDataAndGroupByDay when the two zones differ. Precision is
     * whole seconds.
     */
    fun getStartTimeLocalDateTime(bucket: Bucket): LocalDateTime {
        return Instant.ofEpochSecond(bucket.getStartTime(TimeUnit.SECONDS))
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }

    /**
     * Uses the same default-zone, whole-second conversion as getStartTimeLocalDateTime, applied to
     * the bucket end.
     */
    fun getEndTimeLocalDateTime(bucket: Bucket): LocalDateTime {
        return Instant.ofEpochSecond(bucket.getEndTime(TimeUnit.SECONDS))
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }

    /**
     * Only the four activity names tested below produce entries, and a bucket with any other name
     * is skipped.
     */
    fun getActivityList(result: DataReadResponse): List<GoogleFitActivityData> {
        val googleFitActivityList = mutableListOf<GoogleFitActivityData>()
        val buckets = result.buckets
        buckets.forEach { bucket ->
            if (bucket.activity == "biking" || bucket.activity == "swimming" || bucket.activity == "walking" || bucket.activity == "running") {
                // Walking and running both map to RUN_WALK, so the caller cannot tell them apart
                // from the type alone.
                val workoutType = when (bucket.activity) {
                    "biking" -> WorkoutActivityType.BIKE.value
                    "swimming" -> WorkoutActivityType.SWIM.value
                    "walking" -> WorkoutActivityType.RUN_WALK.value
                    "running" -> WorkoutActivityType.RUN_WALK.value
                    else -> WorkoutActivityType.ALL.value
                }

                // Each calories or distance point in the bucket becomes its own FieldData. A
                // segment with two distance points therefore yields two "distance" entries rather
                // than one sum.
                val metrics: MutableList<FieldData> = mutableListOf()
                bucket.getDataSets().forEach { dataSet ->
                    dataSet.dataPoints.forEach { dataPoint ->
                        dataPoint.dataType.fields.forEach { field ->
                            when (field) {
                                Field.FIELD_CALORIES -> {
                                    val param = FieldData(
                                        "calories",
                                        dataPoint.getValue(field).asFloat().toDouble()
                                    )
                                    metrics.add(param)
                                }

                                Field.FIELD_DISTANCE -> {
                                    // Distance arrives in meters from Fit and is stored in miles.
                                    val param = FieldData(
                                        "distance",
                                        convertMetersToMiles(dataPoint.getValue(field).asFloat().toDouble())
                                    )
                                    metrics.add(param)
                                }

                                else -> {}
                            }
                        }
                    }
                }
                val startTime = getStartTimeLocalDateTime(bucket)
                val endTime = getEndTimeLocalDateTime(bucket)
                // Entries keep the bucket order of the response; this method applies no sorting.
                val googleFitData = GoogleFitActivityData(
                    type = workoutType,
                    startTime = startTime,
                    endTime = endTime,
                    fields = metrics
                )
                googleFitActivityList.add(googleFitData)
            }
        }
        return googleFitActivityList
    }


    /**
     * Widens the range to whole days, as the other queries do, and then delegates to the
     * epoch-second overload.
     */
    suspend fun queryForDurationByDays(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ) : GoogleFitQueryResult {
        val startTimeEpochSeconds = startTime.truncatedTo(ChronoUnit.DAYS).toEpochSecond()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toEpochSecond()
        return queryForDurationByDays(
            startTimeEpochSeconds,
            endTimeEpochSeconds
        )
    }

    /**
     * Data up to 31 days back is read in hourly buckets, and anything older is read in daily
     * buckets by a second request. Example: a start 40 days ago and an end today give an hourly
     * read from midnight 31 days ago to the midnight after today. A daily read then covers 40 days
     * ago up to that same midnight.
     */
    private suspend fun queryForDurationByDays(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): GoogleFitQueryResult =
        suspendCoroutine { continuation ->
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            // "Now" comes from the injected clock, so the 31-day cutoff follows that clock rather
            // than the system time.
            val oneMonthAgo = ZonedDateTime.now(clock).minusDays(31)

            // The cutoff is midnight at the start of that day in the clock's zone. The hourly and
            // daily reads meet at this instant, so no hour falls into both.
            val startTimeEpochSecondsMonthAgo = oneMonthAgo.truncatedTo(ChronoUnit.DAYS).toEpochSecond()
            // Build a data read request for the maximum range
            val readRequestHourGranularity = buildDataReadRequestHourGranularity(
                startTimeEpochSeconds = if (startTimeEpochSeconds < startTimeEpochSecondsMonthAgo) startTimeEpochSecondsMonthAgo else startTimeEpochSeconds,
                endTimeEpochSeconds = endTimeEpochSeconds
            )

            // Execute the read request
            readRequestHourGranularity?.let {
                Fitness.getHistoryClient(context, account)
                    .readData(readRequestHourGranularity)
                    .addOnSuccessListener { response ->
                        val groupedMetricsByDay = readDataAndGroupByDay(response)
                        // The older part is fetched only after the hourly read succeeds. A failure
                        // in either read ends the call with no data, and this discards even the
                        // recent days already grouped.
                        if (startTimeEpochSeconds < startTimeEpochSecondsMonthAgo) {
                            val readRequest = buildDataReadRequestDayGranularity(
                                startTimeEpochSeconds = startTimeEpochSeconds,
                                endTimeEpochSeconds = minOf(endTimeEpochSeconds, startTimeEpochSecondsMonthAgo)
                            )
                            readRequest?.let {
                                Fitness.getHistoryClient(context, account)
                                    .readData(readRequest)
                                    .addOnSuccessListener { response ->
                                        val groupedMetricsByMonth = readDataAndGroupByDay(response)
                                        // Where both maps hold the same date, the hour-based entry
                                        // replaces the day-based one.
                                        groupedMetricsByMonth.putAll(groupedMetricsByDay)
                                        continuation.resume(GoogleFitQueryResult(groupedMetricsByMonth, null))
                                    }
                                    .addOnFailureListener { e ->
                                        e.printStackTrace()
                                        // The recent days already grouped are dropped here, and
                                        // only the message is returned.
                                        continuation.resume(GoogleFitQueryResult(null, e.message))
                                    }
                                    .addOnCanceledListener {
                                        continuation.resume(GoogleFitQueryResult(null, "Request is canceled"))
                                    }
                            }
                        } else {
                            continuation.resume(GoogleFitQueryResult(groupedMetricsByDay, null))
                        }
                    }
                    .addOnFailureListener { e ->
                        e.printStackTrace()
                        continuation.resume(GoogleFitQueryResult(null, e.message))
                    }
                    .addOnCanceledListener {
                        continuation.resume(GoogleFitQueryResult(null, "Request is canceled"))
                    }
            } ?: run {
                continuation.resume(
                    GoogleFitQueryResult(
                        null,
                        "Can't read fit data: readRequestHourGranularity was null"
                    )
                )
            }
        }

    /**
     * Shared base for the hourly and daily requests. Both use the same range and the same four
     * aggregates and differ only in bucket size.
     */
    private fun buildDataReadRequestBuilder(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): DataReadRequest.Builder {
        // Steps are read from the derived estimated_steps stream of Google Play services rather
        // than from the raw step type. Aggregating it still yields AGGREGATE_STEP_COUNT_DELTA
        // points, which readDataAndGroupByDay sends to handleStepCount.
        val estimatedStepsDataSource = DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build()
        val readRequestBuilder = DataReadRequest.Builder().run {
            setTimeRange(
                startTimeEpochSeconds,
                endTimeEpochSeconds.coerceAtLeast(startTimeEpochSeconds + 1), // Ensure not the same
                TimeUnit.SECONDS
            )
            // aggregate the data using distance delta
            aggregate(DataType.TYPE_DISTANCE_DELTA)
            // aggregate the data using steps
            aggregate(estimatedStepsDataSource)
            // aggregate the data using move minutes
            aggregate(DataType.TYPE_MOVE_MINUTES)
            // aggregate the data using heart points
            aggregate(DataType.TYPE_HEART_POINTS)
        }
        return readRequestBuilder
    }

    /**
     * Hour buckets let readDataAndGroupByDay place each hour on its own day in clock.zone instead
     * of relying on fixed day-long buckets.
     */
    private fun buildDataReadRequestHourGranularity(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): DataReadRequest {
        return buildDataReadRequestBuilder(startTimeEpochSeconds, endTimeEpochSeconds).run {
            // Bin by hours over the time range
            bucketByTime(1, TimeUnit.HOURS)
            enableServerQueries()
            build()
        }
    }

    /**
     * Day buckets are laid out from the range start, which is a midnight in the caller's zone.
     * Their days therefore match clock.zone only when the two zones agree.
     */
    private fun buildDataReadRequestDayGranularity(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): DataReadRequest {
        return buildDataReadRequestBuilder(startTimeEpochSeconds, endTimeEpochSeconds).run {
            // Bin by days over the time range
            bucketByTime(1, TimeUnit.DAYS)
            enableServerQueries()
            build()
        }
    }

    /**
     * Flattens all buckets into data points and adds each point to the day of its start time in
     * clock.zone, so a point that spans midnight counts wholly toward the earlier day. Example:
     * hourly step points of 500 at 09:00 and 700 at 14:00 on one day give that day steps = 1200.
     */
    internal fun readDataAndGroupByDay(result: DataReadResponse): MutableMap<LocalDate, DailyActivityData> {
        val groupByDateHealthDataMap = mutableMapOf<LocalDate, DailyActivityData>()
        result.buckets
            .flatMap { bucket ->
                bucket.dataSets
            }
            .flatMap { dataSet ->
                dataSet.dataPoints
            }
            .forEach { dataPoint ->
                val dataPointStartDay =
                    Instant.ofEpochMilli(dataPoint.getStartTime(TimeUnit.MILLISECONDS))
                        .atZone(clock.zone)
                        .toLocalDate()
                // Matches on the aggregate data types, which an aggregate request returns in place
                // of the TYPE_ types named in the builder. Any other type is ignored.
                when (dataPoint.dataType) {
                    DataType.AGGREGATE_HEART_POINTS -> {
                        handleHeartPoints(
                            dataPoint = dataPoint,
                            dataPointDay = dataPointStartDay,
                            map = groupByDateHealthDataMap
                        )
                    }

                    DataType.AGGREGATE_MOVE_MINUTES -> {
                        handleMoveMinutes(
                            dataPoint = dataPoint,
                            dataPointDay = dataPointStartDay,
                            map = groupByDateHealthDataMap
                        )
                    }

                    DataType.AGGREGATE_DISTANCE_DELTA -> {
                        handleDistance(
                            dataPoint = dataPoint,
                            dataPointDay = dataPointStartDay,
                            map = groupByDateHealthDataMap
                        )
                    }

                    DataType.AGGREGATE_STEP_COUNT_DELTA -> {
                        handleStepCount(
                            dataPoint = dataPoint,
                            dataPointDay = dataPointStartDay,
                            map = groupByDateHealthDataMap
                        )
                    }
                }
            }
        return groupByDateHealthDataMap
    }

    /**
     * Adds the point's step count to its day, creating a DailyActivityData holding only the date
     * the first time that day appears.
     */
    private fun handleStepCount(
        dataPoint: DataPoint,
        dataPointDay: LocalDate,
        map: MutableMap<LocalDate, DailyActivityData>
    ) {
        for (field in dataPoint.dataType.fields) {
            when (field) {
                Field.FIELD_STEPS -> {
                    // getOrPut may store a default, and the copy written next always replaces it,
                    // so the map ends up holding the summed value.
                    val dailyActivityData = map.getOrPut(dataPointDay) {
                        DailyActivityData(date = dataPointDay)
                    }

                    map[dataPointDay] = dailyActivityData.copy(
                        steps = dailyActivityData.steps + dataPoint.getValue(field)
                            .asInt()
                    )
                }
            }
        }
    }

    /**
     * Accumulates the distance in meters. getActivityList, by contrast, converts distance to
     * miles.
     */
    private fun handleDistance(
        dataPoint: DataPoint,
        dataPointDay: LocalDate,
        map: MutableMap<LocalDate, DailyActivityData>
    ) {
        for (field in dataPoint.dataType.fields) {
            when (field) {
                Field.FIELD_DISTANCE -> {
                    val dailyActivityData = map.getOrPut(dataPointDay) {
                        DailyActivityData(date = dataPointDay)
                    }

                    map[dataPointDay] = dailyActivityData.copy(
                        meters = dailyActivityData.meters + dataPoint.getValue(field)
                            .asFloat()
                    )
                }
            }
        }
    }

    /**
     * Splits the point's minutes into moderate and vigorous parts using its duration and its
     * intensity total. The split is consistent with points where a moderate minute scores one and
     * a vigorous minute scores two.
     */
    private fun handleHeartPoints(
        dataPoint: DataPoint,
        dataPointDay: LocalDate,
        map: MutableMap<LocalDate, DailyActivityData>
    ) {
        var duration = 0
        // The intensity arrives as a float and is truncated to Int, so 40.9 becomes 40 before the
        // subtraction.
        var intensity = 0
        for (field in dataPoint.dataType.fields) {
            when (field) {
                Field.FIELD_DURATION -> {
                    duration = dataPoint.getValue(field).asInt()
                }

                Field.FIELD_INTENSITY -> {
                    intensity = dataPoint.getValue(field).asFloat().toInt()
                }
            }
        }
        // Example: duration 30 and intensity 40 give vigorous 40 - 30 = 10, and then moderate 30 -
        // 10 = 20.
        val vigorousActiveMinutes = intensity - duration
        val moderateActiveMinutes = duration - vigorousActiveMinutes
        val dailyActivityData = map.getOrPut(dataPointDay) {
            DailyActivityData(date = dataPointDay)
        }

        map[dataPointDay] = dailyActivityData.copy(
            moderateActiveMinutes = dailyActivityData.moderateActiveMinutes + moderateActiveMinutes,
            vigorousActiveMinutes = dailyActivityData.vigorousActiveMinutes + vigorousActiveMinutes
        )
    }

    /**
     * Adds the move-minute duration of the point to the day's time.
     */
    private fun handleMoveMinutes(
        dataPoint: DataPoint,
        dataPointDay: LocalDate,
        map: MutableMap<LocalDate, DailyActivityData>
    ) {
        for (field in dataPoint.dataType.fields) {
            when (field) {
                Field.FIELD_DURATION -> {
                    val dailyActivityData = map.getOrPut(dataPointDay) {
                        DailyActivityData(date = dataPointDay)
                    }

                    map[dataPointDay] = dailyActivityData.copy(
                        time = dailyActivityData.time + dataPoint.getValue(field)
                            .asInt()
                    )
                }
            }
        }
    }

    /**
     * For each daily bucket holding a heart-rate summary, builds one DailyHeartRateData from its
     * min, max and average. It then attaches the hourly averages whose bucket starts inside that
     * day. Each day rescans every hourly bucket, so the work grows with days times hours.
     */
    internal fun readHeartRateAndGroupByDay(
        resultDaily: DataReadResponse,
        resultIntraday: DataReadResponse
    ): List<DailyHeartRateData> {
        val res = mutableListOf<DailyHeartRateData>()
        resultDaily.buckets.forEach { bucket ->
            bucket.dataSets
                .flatMap { dataSet ->
                    dataSet.dataPoints
                }.forEach { dataPoint ->
                    when (dataPoint.dataType) {
                        DataType.AGGREGATE_HEART_RATE_SUMMARY -> {
                            // The day is keyed by the bucket start in epoch milliseconds, not by a
                            // LocalDate.
                            val startTime =
                                bucket.getStartTime(TimeUnit.MILLISECONDS)
                            val endTime =
                                bucket.getEndTime(TimeUnit.MILLISECONDS)
                            // Each value is truncated to Int, and a field absent from the point
                            // stays 0.
                            var average = 0
                            var max = 0
                            var min = 0
                            for (field in dataPoint.dataType.fields) {
                                when (field) {
                                    Field.FIELD_AVERAGE -> {
                                        average =
                                            dataPoint.getValue(field).asFloat().toInt()
                                    }

                                    Field.FIELD_MAX -> {
                                        max =
                                            dataPoint.getValue(field).asFloat().toInt()
                                    }

                                    Field.FIELD_MIN -> {
                                        min =
                                            dataPoint.getValue(field).asFloat().toInt()
                                    }
                                }
                            }
                            val intraDayHeartRates = mutableListOf<HeartRateIntraday>()

                            resultIntraday.buckets
                                .filter { bucketSmall ->
                                    val start = bucketSmall
                                        .getStartTime(TimeUnit.MILLISECONDS)
                                    // The check is half-open, so an hourly bucket starting exactly
                                    // at the day's end belongs to the next day. Example: a day
                                    // spanning 0 to 86,400,000 ms takes hourly starts 0 through
                                    // 82,800,000.
                                    startTime <= start && start < endTime
                                }
                                .forEach { bucketSmall ->
                                    bucketSmall
                                        .dataSets
                                        .flatMap { dataSet ->
                                            dataSet.dataPoints
                                        }
                                        .forEach { dataPointIntraday ->
                                            when (dataPointIntraday.dataType) {
                                                DataType.AGGREGATE_HEART_RATE_SUMMARY -> {
                                                    val startTime2 = dataPointIntraday.getStartTime(
                                                        TimeUnit.MILLISECONDS
                                                    )
                                                    val endTime2 = dataPointIntraday.getEndTime(
                                                        TimeUnit.MILLISECONDS
                                                    )
                                                    // Duration is in milliseconds; a full hour is
                                                    // 3,600,000, which fits in Int.
                                                    val duration =
                                                        (endTime2 - startTime2).toInt()

                                                    // Shadows the daily average, so only this hour's own
                                                    // average is stored below.
                                                    val average = dataPointIntraday
                                                        .dataType.fields
                                                        .find { field ->
                                                            field ==
                                                                    Field.FIELD_AVERAGE
                                                        }
                                                        ?.let {
                                                        dataPointIntraday.getValue(it)
                                                            .asFloat()
                                                            .toInt()
                                                        }
                                                    // An hour without an average field is left out
                                                    // rather than stored as 0.
                                                    average?.let {
                                                        intraDayHeartRates.add(
                                                            HeartRateIntraday(
                                                                startTime2,
                                                                duration,
                                                                it
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                }
                            // Intraday entries follow the order of the hourly buckets in the
                            // response.
                            res.add(
                                DailyHeartRateData(
                                    startTime,
                                    min,
                                    max,
                                    average,
                                    null,
                                    intraDayHeartRates
                                )
                            )
                        }

                    }
                }
        }
        return res
    }


    /**
     * Widens the range to whole days and then delegates to the epoch-second overload.
     */
    suspend fun queryHeartRate(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ) : GoogleFitHeartRateQueryResult {
        val startTimeEpochSeconds = startTime.truncatedTo(ChronoUnit.DAYS).toEpochSecond()
        val endTimeEpochSeconds = endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toEpochSecond()
        return queryHeartRate(startTimeEpochSeconds, endTimeEpochSeconds)
    }


    /**
     * Runs the daily and hourly reads one after the other, and the second starts only after the
     * first succeeds. If either read fails or is cancelled, the call ends with a message and no
     * data.
     */
    private suspend fun queryHeartRate(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): GoogleFitHeartRateQueryResult =
        suspendCoroutine { continuation ->
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            // Build a data read request for the maximum range
            val readRequest = DataReadRequest.Builder().run {
                setTimeRange(
                    startTimeEpochSeconds,
                    endTimeEpochSeconds.coerceAtLeast(startTimeEpochSeconds + 1), // Ensure not the same
                    TimeUnit.SECONDS
                )
                // Aggregating BPM yields AGGREGATE_HEART_RATE_SUMMARY points carrying average, max
                // and min, the type that readHeartRateAndGroupByDay looks for.
                aggregate(DataType.TYPE_HEART_RATE_BPM)
                // bin heart rate data by day
                bucketByTime(1, TimeUnit.DAYS)
                enableServerQueries()
                build()
            }
            // Uses the same range as the daily request, so every hourly bucket can be matched to a
            // day bucket.
            val readRequestHourGranularity = DataReadRequest.Builder().run {
                setTimeRange(
                    startTimeEpochSeconds,
                    endTimeEpochSeconds.coerceAtLeast(startTimeEpochSeconds + 1), // Ensure not the same
                    TimeUnit.SECONDS
                )
                aggregate(DataType.TYPE_HEART_RATE_BPM)
                // Bin by hours over the time range
                bucketByTime(60, TimeUnit.MINUTES)
                enableServerQueries()
                build()
            }
            // Execute the read request
            Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener { response ->
                    Fitness.getHistoryClient(context, account)
                        .readData(readRequestHourGranularity)
                        .addOnSuccessListener { response2 ->
                            val dailyHeartRateList = readHeartRateAndGroupByDay(
                                resultDaily = response,
                                resultIntraday = response2
                            )
                            continuation.resume(GoogleFitHeartRateQueryResult(dailyHeartRateList, null))
                        }
                        .addOnFailureListener { e ->
                            e.printStackTrace()
                            continuation.resume(GoogleFitHeartRateQueryResult(null, e.message))
                        }
                        .addOnCanceledListener {
                            continuation.resume(GoogleFitHeartRateQueryResult(null, "Request is canceled"))
                        }
                }
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    continuation.resume(GoogleFitHeartRateQueryResult(null, e.message))
                }
                .addOnCanceledListener {
                    continuation.resume(GoogleFitHeartRateQueryResult(null, "Request is canceled"))
                }
        }

    /**
     * Widens the range to whole days and returns sessions after merging those separated by short
     * gaps.
     */
    suspend fun querySleep(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime
    ) : GoogleFitSleepQueryResult {
        return querySleepBySession(
            startTime.truncatedTo(ChronoUnit.DAYS).toEpochSecond(),
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toEpochSecond()
        )
    }

    private suspend fun querySleepBySession(
        startTimeEpochSeconds: Long,
        endTimeEpochSeconds: Long
    ): GoogleFitSleepQueryResult =
        suspendCoroutine { continuation ->
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            // Reads sleep sessions written by any app, together with their sleep-segment data
            // points, over the whole-day range.
            val readRequest = SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .includeSleepSessions()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .setTimeInterval(startTimeEpochSeconds, endTimeEpochSeconds, TimeUnit.SECONDS)
                .build()
            // One listener resumes the continuation, and all parsing and merging happen inside the
            // success callback.
            Fitness.getSessionsClient(context, account)
                .readSession(readRequest)
                .addOnSuccessListener { response ->
                    val sleepSessions = mutableListOf<SleepSession>()
                    // sleepSessions holds one entry per raw session, while mergedSleepSessions
                    // holds the list that is returned.
                    val mergedSleepSessions = mutableListOf<SleepSession>()
                    for (session in response.sessions) {
                        // The source and times are taken per session, and the times are converted
                        // in the device's default zone.
                        val deviceSource = getSourceDevice(session)
                        val startTime = session.getStartTime(TimeUnit.MILLISECONDS)
                        val endTime = session.getEndTime(TimeUnit.MILLISECONDS)
                        val startTimeDate =
                            Instant.ofEpochMilli(startTime)
                                .atZone(ZoneId.systemDefault())
                                .toLocalDateTime()
                        val endTimeDate = Instant.ofEpochMilli(endTime)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDateTime()
                        // Segments are added to this list after it is handed to SleepSession, from
                        // the session's data set read below.
                        val segments = mutableListOf<SleepSegment>()
                        // Session length in minutes, keeping fractions; a session from 22:00 to
                        // 01:00 gives 180.0.
                        val minutesInBed = endTimeDate.differenceSeconds(startTimeDate) / 60.0
                        sleepSessions.add(
                            SleepSession(
                                startTime = startTimeDate,
                                endTime = endTimeDate,
                                segments = segments,
                                timeInBedMinutes = minutesInBed,
                                source = deviceSource
                            )
                        )
                        Timber.d("###### sleep session time range: [%S, %S]", startTimeDate, endTimeDate)
                        // getDataSet returns only the data sets tied to this session, so segments
                        // of other sessions are not mixed in.
                        val dataSet = response.getDataSet(session)
                        for (dataPoint in dataSet.flatMap { it.dataPoints }) {
                            val segmentInt = dataPoint.getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt()
                            // A segment code with no matching SleepStage value maps to UNUSED
                            // instead of failing.
                            val sleepStage = SleepStage.values().firstOrNull {
                                it.value == segmentInt
                            } ?: SleepStage.UNUSED
                            val segmentStartTime = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
                            val segmentEndTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS)
                            val segmentStartTimeDate =
                                Instant.ofEpochMilli(segmentStartTime)
                                    .atZone(ZoneId.systemDefault())
                                    .toLocalDateTime()
                            val segmentEndTime2 =
                                Instant.ofEpochMilli(segmentEndTime)
                                    .atZone(ZoneId.systemDefault())
                                    .toLocalDateTime()
                            segments.add(
                                SleepSegment(
                                    startTime = segmentStartTimeDate,
                                    stage = sleepStage,
                                    endTime = segmentEndTime2
                                )
                            )
                        }
                    }
                    // Walks the sessions in start-time order and compares each one with the last
                    // kept session, so a chain of short gaps folds into one session.
                    if (sleepSessions.size > 0) {
                        val size = sleepSessions.size
                        // merge sleep sessions if the gap between them is at most 60 minutes
                        val sleepSessionsSortedByStartTime = sleepSessions.sortedBy { it.startTime }
                        // lastSleepSession is the same object as
                        // mergedSleepSessions[mergedSleepSessionsIndex], so changes to its end
                        // time and segments show in the returned list.
                        var lastSleepSession = sleepSessionsSortedByStartTime[0]
                        mergedSleepSessions.add(lastSleepSession)
                        var mergedSleepSessionsIndex = 0
                        for (i in 1 until size) {
                            val currentSleepSession = sleepSessionsSortedByStartTime[i]
                            // The gap is measured from the kept session's end, which earlier
                            // merges may already have extended.
                            val gapInMinutes = currentSleepSession.startTime.differenceSeconds(lastSleepSession.endTime) / 60
                            // Example: a kept session ending at 01:00 and one starting at 02:00
                            // give a gap of 60 and merge, while a start at 02:01 gives 61 and
                            // begins a new session.
                            if (gapInMinutes <= 60) {
                                // A session that ends before the kept end would give a negative
                                // value, and coerceAtLeast turns that into 0.
                                val addedMinutes = (currentSleepSession.endTime.differenceSeconds(maxOf(lastSleepSession.endTime, currentSleepSession.startTime)) / 60.0).coerceAtLeast(0.0)
                                // maxOf keeps the later end, so a session contained in the kept
                                // one never shortens it.
                                lastSleepSession.endTime = maxOf(lastSleepSession.endTime, currentSleepSession.endTime)
                                // plus builds a new list with the kept segments followed by the
                                // current ones, in that order; the result is not re-sorted by
                                // time.
                                lastSleepSession.segments = lastSleepSession.segments?.plus(
                                    currentSleepSession.segments as MutableList<SleepSegment>
                                )
                                mergedSleepSessions[mergedSleepSessionsIndex].endTime = lastSleepSession.endTime
                                // Time in bed adds the part of each merged session not already
                                // covered, so neither the gap nor an overlap is counted. Example:
                                // 180 + 260 = 440 minutes, not the 480 between 22:00 and 06:00.
                                mergedSleepSessions[mergedSleepSessionsIndex].timeInBedMinutes = mergedSleepSessions[mergedSleepSessionsIndex].timeInBedMinutes + addedMinutes
                            } else {
                                // A gap over 60 minutes starts a new merged session and makes it
                                // the target for later comparisons.
                                mergedSleepSessions.add(currentSleepSession)
                                lastSleepSession = currentSleepSession
                                mergedSleepSessionsIndex++
                            }
                        }
                    }
                    // A response with no sessions returns an empty list, not null.
                    continuation.resume(GoogleFitSleepQueryResult(mergedSleepSessions, null))
                }
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    // The session list is null on failure, and the message carries the exception's
                    // text.
                    continuation.resume(GoogleFitSleepQueryResult(null, e.message))
                }
                .addOnCanceledListener {
                    continuation.resume(GoogleFitSleepQueryResult(null, "Request is canceled"))
                }
        }
}
