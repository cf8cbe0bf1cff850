/*
 * Reads activity, sleep, body, nutrition and heart-rate records from Health Connect and turns them
 * into the app's own result types. Each public query method widens its range to whole days, then
 * passes Instants to a private builder. The builder fetches records through the read*Inputs
 * helpers, which all return an empty list unless availability is INSTALLED. Availability is set
 * once when the manager is built and read by every helper, and the client is only created on first
 * use. Record times are converted to local dates and times with the system default zone. The
 * companion's permission sets and result contract let callers request only what a query needs
 * through checkAndRequestPermissions.
 */
package com.calrovo.galvovan.healthconnect.bundle

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.SleepStageRecord
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.calrovo.galvovan.common.model.DailyActivityData
import com.calrovo.galvovan.common.model.DailyHeartRateData
import com.calrovo.galvovan.common.model.HeartRateIntraday
import timber.log.Timber
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Holds a Context only to create the client and check SDK status, so the instance needs a Context
 * that outlives it. Call checkAvailability again if Health Connect may have been installed since
 * construction, because availability is not refreshed by itself.
 */
class HealthConnectManager(
    private val context: Context,
) {
    /**
     * Starts as NOT_SUPPORTED but is overwritten by the init block before any caller can read it.
     * Only this class can change it, through checkAvailability.
     */
    var availability = HealthConnectAvailability.NOT_SUPPORTED
        private set

    /**
     * Lazy, so getOrCreate runs on the first call that touches the client, not at construction.
     * The read helpers check availability before they touch it, but checkAndRequestPermissions and
     * aggregateExercise use it directly.
     */
    private val healthConnectClient by lazy {
        HealthConnectClient.getOrCreate(context)
    }

    /**
     * Captures the system default zone once. Every record time in this class is turned into a
     * LocalDate or LocalDateTime in this zone, so a later change of the device zone does not
     * affect an existing instance.
     */
    private val clock: Clock = Clock.systemDefaultZone()
    /**
     * Returns the set of permisions required for the HealthConnect class
     */

    private val permissions =
        setOf(
            HealthPermission.getReadPermission(ExerciseSessionRecord::class),
            HealthPermission.getReadPermission(DistanceRecord::class),
            HealthPermission.getReadPermission(StepsRecord::class),
            HealthPermission.getReadPermission(SleepSessionRecord::class),
            HealthPermission.getReadPermission(NutritionRecord::class),
            HealthPermission.getReadPermission(HeartRateRecord::class),
            HealthPermission.getReadPermission(RestingHeartRateRecord::class),
            HealthPermission.getReadPermission(SpeedRecord::class),
            HealthPermission.getReadPermission(WeightRecord::class),
            HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(FloorsClimbedRecord::class),
            HealthPermission.getReadPermission(BodyFatRecord::class),
            HealthPermission.getReadPermission(LeanBodyMassRecord::class),
            HealthPermission.getReadPermission(BloodPressureRecord::class),
        )

    /**
     * Runs after the fields above are set, so availability is already final when the constructor
     * returns and the first read helper is called.
     */
    init {
        checkAvailability()
    }

    /**
     * checks whether the relevant permissions are already granted. If some are not, it launches
     * the Health Connect permission request process using the provided ActivityResultLauncher.
     *
     * @param requestPermissions An ActivityResultLauncher to handle permission requests.
     * @return True if all permissions are granted, false otherwise. If some permissions are not
     * granted, it returns false after launching the permission request process.
     */
    suspend fun checkAndRequestPermissions(
        requestPermissions: ActivityResultLauncher<Set<String>>?,
        permissionSet: Set<String>
    ): Boolean {
        // Asks Health Connect which permissions this app already holds; this needs an installed
        // provider, because the client is created here even if availability is not INSTALLED.
        val grantedPermissions = healthConnectClient.permissionController.getGrantedPermissions()
        // An empty permissionSet always passes, since containsAll of an empty set is true. Extra
        // granted permissions beyond the requested set do not matter.
        return if (grantedPermissions.containsAll(permissionSet)) {
            true
        } else {
            // With a null launcher nothing is shown and the method just returns false. The result
            // of the launch arrives later through the launcher's callback, not through this return
            // value, so callers must query again after the user answers.
            requestPermissions?.launch(permissionSet) // Launch permission request if needed
            false
        }
    }

    /**
     * Checks if the device has HealthConnect installed and available, and updates the
     * [availability] status accordingly.
     */
    fun checkAvailability() {
        // The order of branches matters: an available SDK wins, then any device on API 27 or
        // higher counts as NOT_INSTALLED, and only older devices count as NOT_SUPPORTED.
        availability =
            when {
                // Any status other than SDK_AVAILABLE, including a provider that needs an update,
                // falls through to the version check below.
                HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE -> HealthConnectAvailability.INSTALLED

                isSupported() -> HealthConnectAvailability.NOT_INSTALLED

                else -> HealthConnectAvailability.NOT_SUPPORTED
            }
    }

    /**
     * Whole-day widening: a start of 14:30 becomes 00:00 that day, and an end of 09:00 on day D
     * becomes 00:00 on day D+1. The range therefore covers every full calendar day in the
     * ZonedDateTime's own zone, and the end is treated as exclusive.
     */
    suspend fun queryForDurationByDays(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): HealthConnectQueryResult {
        // truncatedTo(DAYS) keeps the ZonedDateTime's zone, so midnight here is midnight in the
        // caller's zone, not in the clock zone used for bucketing below.
        val startTimeEpochSeconds =
            startTime.truncatedTo(ChronoUnit.DAYS).toInstant()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()

        // Calls the private overload that takes Instants; Kotlin picks it by the parameter types.
        return queryForDurationByDays(
            startTimeEpochSeconds = startTimeEpochSeconds,
            endTimeEpochSeconds = endTimeEpochSeconds,
        )
    }

    /**
     * Builds one DailyActivityData per local date by folding six record types into a map. Each
     * record adds to the entry for its start date, even if it crosses midnight. The result has no
     * error part, and an empty map means no records or no provider.
     */
    private suspend fun queryForDurationByDays(
        startTimeEpochSeconds: Instant,
        endTimeEpochSeconds: Instant,
    ): HealthConnectQueryResult {
        // The six reads run one after another, each as a separate suspend call. Each one returns
        // an empty list when Health Connect is not INSTALLED.
        val distance: List<DistanceRecord> =
            readDistanceInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )
        val steps: List<StepsRecord> =
            readStepsInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )
        val speedRecord: List<SpeedRecord> =
            readSpeedInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )
        val floorsClimbed: List<FloorsClimbedRecord> =
            readFloorsClimbedInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )
        val exerciseSessions: List<ExerciseSessionRecord> =
            readExerciseInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )
        val caloriesBurned: List<TotalCaloriesBurnedRecord> =
            readTotalCaloriesBurnedInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )

        // Keyed by local date in the clock zone. Each loop below replaces the entry with a copy,
        // so DailyActivityData is treated as immutable and the map always holds the latest sum.
        val data = mutableMapOf<LocalDate, DailyActivityData>()

        // Meters are summed per day. For example, two records of 1200 m and 800 m starting on the
        // same day give 2000.
        distance.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))
            // getOrPut creates a day entry with only the date set when the date is first seen. The
            // copy on the next line then overwrites it with the added value.
            val daily = data.getOrPut(date) { DailyActivityData(date) }
            // Each record replaces the day's entry with a copy, so later loops see the totals from
            // earlier loops.
            data[date] = daily.copy(
                meters = daily.meters + it.distance.inMeters.toFloat(),
            )
        }

        steps.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))
            val daily = data.getOrPut(date) { DailyActivityData(date) }
            data[date] = daily.copy(
                steps = daily.steps + it.count.toInt(),
            )
        }

        floorsClimbed.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))
            val daily = data.getOrPut(date) { DailyActivityData(date) }
            data[date] = daily.copy(
                floors = daily.floors + it.floors,
            )
        }

        // Counts speed samples per day so the loop below can keep a running mean without storing
        // every sample.
        val speedSampleCounts = mutableMapOf<LocalDate, Int>()
        speedRecord.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))

            // The date comes from the record start, so every sample in a record goes to that day
            // even if the sample time is later.
            it.samples.forEach { sample ->
                val daily = data.getOrPut(date) { DailyActivityData(date) }
                // The count is raised before the update, so the first sample of a day has count 1
                // and sets the mean to that sample's speed, whatever the starting milesPerHour
                // was.
                val count = (speedSampleCounts[date] ?: 0) + 1
                speedSampleCounts[date] = count
                // Incremental mean, m + (x - m) / n. For samples of 4 and 6 mph: after the first,
                // 0 + (4 - 0) / 1 = 4; after the second, 4 + (6 - 4) / 2 = 5, the mean of both. A
                // record with no samples leaves the day untouched and creates no entry.
                data[date] = daily.copy(
                    milesPerHour = daily.milesPerHour + (sample.speed.inMilesPerHour - daily.milesPerHour) / count,
                )
            }
        }

        // Makes one aggregate call per session, so the number of calls grows with the number of
        // sessions.
        exerciseSessions.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))
            // The session's own start and end and its source app are passed in, and the result is
            // whole minutes, with 0 when nothing is returned.
            val duration =
                aggregateExercise(
                    exerciseSessionRecord = it,
                    startTime = it.startTime,
                    endTime = it.endTime,
                )

            val daily = data.getOrPut(date) { DailyActivityData(date) }
            // The same minute count is added to both time and moderateActiveMinutes.
            data[date] =
                daily.copy(
                    time = daily.time + duration,
                    moderateActiveMinutes = daily.moderateActiveMinutes + duration,
                )
        }

        // Calories are summed per day in kilocalories.
        caloriesBurned.forEach {
            val date =
                LocalDate.from(it.startTime.atZone(clock.zone))
            val daily = data.getOrPut(date) { DailyActivityData(date) }
            data[date] = daily.copy(
                calories = daily.calories + it.energy.inKilocalories,
            )
        }

        // The second argument is always null here, and the same is true of every query result in
        // this class.
        return HealthConnectQueryResult(data, null)
    }

    /**
     * Uses the same whole-day widening as queryForDurationByDays, then builds one session entry
     * per sleep record.
     */
    suspend fun querySleep(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): HealthConnectSleepQueryResult {
        // Midnight of the start day in the caller's zone.
        val startTimeEpochSeconds =
            startTime.truncatedTo(ChronoUnit.DAYS).toInstant()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()

        return querySleepBySession(
            startTimeEpochSeconds = startTimeEpochSeconds,
            endTimeEpochSeconds = endTimeEpochSeconds,
        )
    }

    /**
     * For each sleep session it reads the sleep stages inside that session's time span, so the
     * client is called once for the sessions plus once per session.
     */
    private suspend fun querySleepBySession(
        startTimeEpochSeconds: Instant,
        endTimeEpochSeconds: Instant,
    ): HealthConnectSleepQueryResult {
        // Empty when Health Connect is not INSTALLED, in which case the stage reads below never
        // run.
        val sleepSessions: List<SleepSessionRecord> =
            readSleepInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )

        val data = mutableListOf<HealthConnectSleepSession>()

        // Stage records are fetched for each session's start-to-end span, so stages written by any
        // app in that span are included, not only those from the session's own source.
        sleepSessions.forEach { sleep ->
            val stageRequest =
                healthConnectClient.readRecords(
                    ReadRecordsRequest(
                        SleepStageRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(sleep.startTime, sleep.endTime),
                    ),
                )

            // Segments keep the order in which the client returned the stage records; no sorting
            // is done.
            val stageData = mutableListOf<HealthConnectSleepSegment>()

            // Only the first page of the response is used, because the response's page token is
            // never read.
            for (stage in stageRequest.records) {
                // A stage code with no matching HealthConnectSleepStage value maps to UNUSED
                // instead of failing.
                stageData.add(
                    HealthConnectSleepSegment(
                        startTime = stage.startTime.atZone(clock.zone).toLocalDateTime(),
                        stage = HealthConnectSleepStage.values().firstOrNull { it.value == stage.stage } ?: HealthConnectSleepStage.UNUSED,
                        endTime = stage.endTime.atZone(clock.zone).toLocalDateTime(),
                    ),
                )
            }

            // Session times become LocalDateTime in the clock zone, so the offset is lost; callers
            // cannot tell two equal wall-clock times apart across a daylight-saving change.
            data.add(
                HealthConnectSleepSession(
                    startTime = sleep.startTime.atZone(clock.zone).toLocalDateTime(),
                    endTime = sleep.endTime.atZone(clock.zone).toLocalDateTime(),
                    segments = stageData,
                    metaData = metaDataMapper(sleep),
                ),
            )
        }

        // A list with one entry per sleep record, in the order the reads returned them.
        return HealthConnectSleepQueryResult(
            data,
            null,
        )
    }

    /**
     * Same whole-day widening as the other public queries, then combines weight and body-fat
     * records into one list.
     */
    suspend fun queryBodyMeasurements(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): HealthConnectBodyMeasurementsQueryResult {
        val startTimeEpochSeconds =
            startTime.truncatedTo(ChronoUnit.DAYS).toInstant()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()

        return queryBodyMeasurementsData(
            startTimeEpochSeconds = startTimeEpochSeconds,
            endTimeEpochSeconds = endTimeEpochSeconds,
        )
    }

    /**
     * Builds a flat list tagged by measurement type. All weights come first, then all body-fat
     * values, rather than being merged in time order.
     */
    private suspend fun queryBodyMeasurementsData(
        startTimeEpochSeconds: Instant,
        endTimeEpochSeconds: Instant,
    ): HealthConnectBodyMeasurementsQueryResult {
        // Both reads use an empty origin filter, so records from every app are included.
        val weightList: List<WeightRecord> =
            readWeightInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )

        val bodyFatList: List<BodyFatRecord> =
            readBodyFatInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )

        // Mixed list; the bodyMeasurementsType field is the only way to tell which unit a value is
        // in.
        val health = mutableListOf<HealthConnectBodyMeasurements>()

        // Weight is stored in kilograms.
        weightList.forEach {
            health.add(
                HealthConnectBodyMeasurements(
                    time = it.time.atZone(clock.zone).toLocalDateTime(),
                    value = it.weight.inKilograms,
                    bodyMeasurementsType = HealthConnectBodyMeasurementsType.WEIGHT,
                    metaData = metaDataMapper(it),
                ),
            )
        }

        // Body-fat records are added with their percentage value and the BMI type tag.
        bodyFatList.forEach {
            health.add(
                HealthConnectBodyMeasurements(
                    time = it.time.atZone(clock.zone).toLocalDateTime(),
                    value = it.percentage.value,
                    bodyMeasurementsType = HealthConnectBodyMeasurementsType.BMI,
                    metaData = metaDataMapper(it),
                ),
            )
        }

        // An empty list means no records or no provider; there is no separate error.
        return HealthConnectBodyMeasurementsQueryResult(
            health,
            null,
        )
    }

    /**
     * Same whole-day widening, then turns each nutrition record into a flat data object.
     */
    suspend fun queryNutrition(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): HealthConnectNutritionQueryResult {
        val startTimeEpochSeconds =
            startTime.truncatedTo(ChronoUnit.DAYS).toInstant()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()

        return queryNutritionData(
            startTimeEpochSeconds = startTimeEpochSeconds,
            endTimeEpochSeconds = endTimeEpochSeconds,
        )
    }

    /**
     * Each nutrition record maps to exactly one entry. Every nutrient stays null when the record
     * lacks it, so missing and zero remain distinct.
     */
    private suspend fun queryNutritionData(
        startTimeEpochSeconds: Instant,
        endTimeEpochSeconds: Instant,
    ): HealthConnectNutritionQueryResult {
        val nutrition: List<NutritionRecord> =
            readNutritionInputs(
                startTimeEpochSeconds,
                endTimeEpochSeconds,
            )

        // Keeps the order in which the records were read.
        val data = mutableListOf<HealthConnectNutritionData>()
        // Units are fixed per field by the conversions below, and the meal type falls back to
        // UNKNOWN when no MealTypeData value matches.
        nutrition.forEach {
            data.add(
                HealthConnectNutritionData(
                    startTime = it.startTime.atZone(clock.zone).toLocalDateTime(),
                    endTime = it.endTime.atZone(clock.zone).toLocalDateTime(),
                    biotin = it.biotin?.inMicrograms,
                    caffeine = it.caffeine?.inMilligrams,
                    calcium = it.calcium?.inMilligrams,
                    energy = it.energy?.inJoules,
                    energyFromFat = it.energyFromFat?.inCalories,
                    chloride = it.chloride?.inMilligrams,
                    cholesterol = it.cholesterol?.inMilligrams,
                    chromium = it.chromium?.inMicrograms,
                    copper = it.copper?.inMilligrams,
                    dietaryFiber = it.dietaryFiber?.inGrams,
                    folate = it.folate?.inMicrograms,
                    folicAcid = it.folicAcid?.inMicrograms,
                    iodine = it.iodine?.inMicrograms,
                    iron = it.iron?.inMilligrams,
                    magnesium = it.magnesium?.inMilligrams,
                    manganese = it.manganese?.inMilligrams,
                    molybdenum = it.molybdenum?.inMicrograms,
                    monounsaturatedFat = it.monounsaturatedFat?.inGrams,
                    niacin = it.niacin?.inMilligrams,
                    pantothenicAcid = it.pantothenicAcid?.inMilligrams,
                    phosphorus = it.phosphorus?.inMilligrams,
                    polyunsaturatedFat = it.polyunsaturatedFat?.inGrams,
                    potassium = it.potassium?.inMilligrams,
                    protein = it.protein?.inGrams,
                    riboflavin = it.riboflavin?.inMilligrams,
                    saturatedFat = it.saturatedFat?.inGrams,
                    selenium = it.selenium?.inMicrograms,
                    sodium = it.sodium?.inMilligrams,
                    sugar = it.sugar?.inGrams,
                    thiamin = it.thiamin?.inMilligrams,
                    totalCarbohydrate = it.totalCarbohydrate?.inGrams,
                    totalFat = it.totalFat?.inGrams,
                    transFat = it.transFat?.inGrams,
                    unsaturatedFat = it.unsaturatedFat?.inGrams,
                    vitaminA = it.vitaminA?.inMicrograms,
                    vitaminB12 = it.vitaminB12?.inMicrograms,
                    vitaminB6 = it.vitaminB6?.inMilligrams,
                    vitaminC = it.vitaminC?.inMilligrams,
                    vitaminD = it.vitaminD?.inMicrograms,
                    vitaminE = it.vitaminE?.inMilligrams,
                    vitaminK = it.vitaminK?.inMicrograms,
                    zinc = it.zinc?.inMilligrams,
                    name = it.name,
                    mealType = MealTypeData.values().firstOrNull { meal -> meal.value == it.mealType } ?: MealTypeData.UNKNOWN,
                    metaData = metaDataMapper(it),
                ),
            )
        }

        // The error part is null, as in the other queries.
        return HealthConnectNutritionQueryResult(
            data,
            null,
        )
    }

    /**
     * Same whole-day widening, then builds one DailyHeartRateData per heart-rate record.
     */
    suspend fun queryHealthConnectHeartRate(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): HealthConnectHeartRateQueryResult {
        val startTimeEpochSeconds =
            startTime.truncatedTo(ChronoUnit.DAYS).toInstant()
        val endTimeEpochSeconds =
            endTime.truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()

        return queryHealthConnectHeartRate(
            startTimeEpochSeconds = startTimeEpochSeconds,
            endTimeEpochSeconds = endTimeEpochSeconds,
        )
    }

    /**
     * The annotation only silences a lint warning and does not change behaviour.
     */
    @SuppressLint("SuspiciousIndentation")
    private suspend fun queryHealthConnectHeartRate(
        startTimeEpochSeconds: Instant,
        endTimeEpochSeconds: Instant,
    ): HealthConnectHeartRateQueryResult {
        // Returns an empty list when Health Connect is not INSTALLED, so no aggregate call is made
        // then.
        val heartRates: List<HeartRateRecord> =
            readHeartRateInputs(startTimeEpochSeconds, endTimeEpochSeconds)

        val data = mutableListOf<DailyHeartRateData>()

        // Covers the whole requested range, not a single record or day.
        val timeRange = TimeRangeFilter.between(startTimeEpochSeconds, endTimeEpochSeconds)

        // Metrics from two record types are asked for in one aggregate request.
        val metricsData = setOf(
            HeartRateRecord.BPM_AVG,
            HeartRateRecord.BPM_MAX,
            HeartRateRecord.BPM_MIN,
            RestingHeartRateRecord.BPM_AVG,
        )

        // For each record, the aggregates cover the full requested range but are limited to that
        // record's source app. So two records from the same app get the same min, max, average and
        // resting values.
        heartRates.forEach {
            // A one-element set holding only this record's source app.
            val dataOrigin = setOf(it.metadata.dataOrigin)
            val request = AggregateRequest(
                metrics = metricsData,
                timeRangeFilter = timeRange,
                dataOriginFilter = dataOrigin,
            )
            // One aggregate call per heart-rate record.
            val response = healthConnectClient.aggregate(request)
            // Each metric is nullable and stays null when there is no data for it. The Long is
            // then cut to Int below.
            val fullDayMin = response[HeartRateRecord.BPM_MIN]
            val fullDayMax = response[HeartRateRecord.BPM_MAX]
            val fullDayAvg = response[HeartRateRecord.BPM_AVG]

            // Holds one entry spanning the whole record, with its value set to 0.
            val intraday = mutableListOf<HeartRateIntraday>()
            // The duration is the record span in milliseconds. toInt keeps only the low 32 bits,
            // so spans longer than about 24.8 days would wrap.
            var dayIntraday = HeartRateIntraday(
                startTime = it.startTime.toEpochMilli(),
                durationInMillis = (it.endTime.toEpochMilli() - it.startTime.toEpochMilli()).toInt(),
                value = 0,
            )

            intraday.add(
                dayIntraday,
            )

            // The date is the record's start as epoch milliseconds, not a LocalDate.
            data.add(
                DailyHeartRateData(
                    date = it.startTime.toEpochMilli(),
                    min = fullDayMin?.toInt(),
                    max = fullDayMax?.toInt(),
                    average = fullDayAvg?.toInt(),
                    resting = response[RestingHeartRateRecord.BPM_AVG]?.toInt(),
                    heartRateIntraday = intraday,
                ),
            )
        }

        return HealthConnectHeartRateQueryResult(
            data,
            null,
        )
    }

    /**
     * Reads all weight records in [start, end) from every app. An empty list means either no
     * records or no INSTALLED provider; a warning is logged in the second case.
     */
    suspend fun readWeightInputs(start: Instant, end: Instant): List<WeightRecord> {
        // This guard keeps the lazy client from being created when the provider is missing or
        // unsupported. Every read helper below repeats it.
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        // TimeRangeFilter.between takes Instants here, so no zone is applied.
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = WeightRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        // Returns only the first page of results; the page token is ignored.
        return healthConnectClient.readRecords(request).records
    }

    /**
     * The requestPermissions parameter is accepted but not used in the body. Unlike the other
     * helpers, this one leaves dataOriginFilter at its default.
     */
    suspend fun readSleepInputs(start: Instant, end: Instant, requestPermissions: ActivityResultLauncher<Set<String>>? = null): List<SleepSessionRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }

        // No explicit origin filter is given, so the library default applies.
        val request =
            ReadRecordsRequest(
                recordType = SleepSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(start, end),
            )

        return healthConnectClient
            .readRecords(request)
            .records
    }

    /**
     * Same guard and single-page read as the other helpers, for nutrition records.
     */
    suspend fun readNutritionInputs(start: Instant, end: Instant): List<NutritionRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = NutritionRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Heart-rate records with all their samples, as read from the first page.
     */
    suspend fun readHeartRateInputs(start: Instant, end: Instant): List<HeartRateRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = HeartRateRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Speed records; their samples are averaged per day by the caller.
     */
    suspend fun readSpeedInputs(start: Instant, end: Instant): List<SpeedRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = SpeedRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Calorie records, later summed per start date in kilocalories.
     */
    suspend fun readTotalCaloriesBurnedInputs(start: Instant, end: Instant): List<TotalCaloriesBurnedRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = TotalCaloriesBurnedRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Floors records are summed per start date by the caller.
     */
    suspend fun readFloorsClimbedInputs(start: Instant, end: Instant): List<FloorsClimbedRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = FloorsClimbedRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Step records; the caller converts each count to Int before adding it.
     */
    suspend fun readStepsInputs(start: Instant, end: Instant): List<StepsRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = StepsRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Exercise sessions; each one later triggers its own aggregate call for its duration.
     */
    suspend fun readExerciseInputs(start: Instant, end: Instant): List<ExerciseSessionRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = ExerciseSessionRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Distance records, summed in meters per start date by the caller.
     */
    suspend fun readDistanceInputs(start: Instant, end: Instant): List<DistanceRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = DistanceRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Body-fat records, returned as percentages by the caller.
     */
    suspend fun readBodyFatInputs(start: Instant, end: Instant): List<BodyFatRecord> {
        if (availability != HealthConnectAvailability.INSTALLED) {
            Timber.log(Log.WARN, "Health Connect not installed")
            return listOf()
        }
        val timeRange = TimeRangeFilter.between(start, end)
        val request = ReadRecordsRequest(
            recordType = BodyFatRecord::class,
            timeRangeFilter = timeRange,
            dataOriginFilter = setOf(),
        )
        return healthConnectClient.readRecords(request).records
    }

    /**
     * Aggregates the total duration of an exercise session.
     *
     * Creates an [AggregateRequest] using the provided exercise session record and time range.
     * Retrieves the total duration and converts it to minutes.
     */
    suspend fun aggregateExercise(exerciseSessionRecord: ExerciseSessionRecord, startTime: Instant, endTime: Instant): Int {
        // Only the total exercise duration is asked for.
        val metricData = setOf(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL)
        val timeRangeFilter = TimeRangeFilter.between(
            startTime = startTime,
            endTime = endTime,
        )
        // Limits the total to the session's own source app, so sessions from other apps
        // overlapping the same span are not counted.
        val dataOriginFilter = setOf(exerciseSessionRecord.metadata.dataOrigin)

        val req = AggregateRequest(
            metrics = metricData,
            timeRangeFilter = timeRangeFilter,
            dataOriginFilter = dataOriginFilter,
        )

        // Calls the client without checking availability; the one caller in this class only
        // reaches this after a read helper has returned records.
        val res = healthConnectClient.aggregate(req)
        // toMinutes truncates, so 90 seconds gives 1 and 59 seconds gives 0. A null result also
        // gives 0.
        return res[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL]?.toMinutes()?.toInt() ?: 0
    }

    /**
     * Copies the record's metadata into the app's MetaData; all three device fields are null when
     * the record has no device.
     */
    private fun metaDataMapper(
        input: Record,
    ): MetaData {
        // The source package name and id are always set, while the client record fields may be
        // null, depending on the writing app.
        return MetaData(
            deviceManufacturer = input.metadata.device?.manufacturer,
            deviceModel = input.metadata.device?.model,
            deviceType = input.metadata.device?.type,
            clientRecordId = input.metadata.clientRecordId,
            clientRecordVersion = input.metadata.clientRecordVersion,
            dataOriginPackageName = input.metadata.dataOrigin.packageName,
            id = input.metadata.id,
            lastModifiedTime = input.metadata.lastModifiedTime,
        )
    }

    /**
     * Check whether Health Connect is supported on this device.
     */
    private fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    /**
     * Permission sets for each query, plus the contract a caller needs to build the launcher
     * passed to checkAndRequestPermissions.
     */
    companion object {
        /**
         * The union of every read permission used by this class, plus lean body mass and blood
         * pressure, which no query here reads.
         */
        val PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(ExerciseSessionRecord::class),
                HealthPermission.getReadPermission(DistanceRecord::class),
                HealthPermission.getReadPermission(StepsRecord::class),
                HealthPermission.getReadPermission(SleepSessionRecord::class),
                HealthPermission.getReadPermission(NutritionRecord::class),
                HealthPermission.getReadPermission(HeartRateRecord::class),
                HealthPermission.getReadPermission(RestingHeartRateRecord::class),
                HealthPermission.getReadPermission(SpeedRecord::class),
                HealthPermission.getReadPermission(WeightRecord::class),
                HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
                HealthPermission.getReadPermission(FloorsClimbedRecord::class),
                HealthPermission.getReadPermission(BodyFatRecord::class),
                HealthPermission.getReadPermission(LeanBodyMassRecord::class),
                HealthPermission.getReadPermission(BloodPressureRecord::class),
            )

        /**
         * Only the sleep-session permission is listed, though querySleep also reads sleep-stage
         * records.
         */
        val SLEEP_PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(SleepSessionRecord::class),
            )

        /**
         * Matches the two reads in queryBodyMeasurements: weight and body fat.
         */
        val BODYMEASUREMENT_PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(WeightRecord::class),
                HealthPermission.getReadPermission(BodyFatRecord::class),
            )

        val NUTRITION_PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(NutritionRecord::class),
            )

        val HEARTRATE_PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(HeartRateRecord::class),
                HealthPermission.getReadPermission(RestingHeartRateRecord::class),
            )

        val ACTIVITY_PERMISSIONS =
            setOf(
                HealthPermission.getReadPermission(ExerciseSessionRecord::class),
                HealthPermission.getReadPermission(DistanceRecord::class),
                HealthPermission.getReadPermission(StepsRecord::class),
                HealthPermission.getReadPermission(SpeedRecord::class),
                HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
                HealthPermission.getReadPermission(FloorsClimbedRecord::class),
            )

        /**
         * Register this with an ActivityResultCaller to get the launcher. The result is the set of
         * permissions that were granted.
         */
        val requestPermissionActivityContract: ActivityResultContract<Set<String>, Set<String>> =
            PermissionController.createRequestPermissionResultContract()
    }
}
