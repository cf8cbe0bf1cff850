/*
 * Converts device-partner network responses into interactor models, and builds upload requests
 * from health data already read on the phone: daily activity, Google Fit workouts, heart rate,
 * sleep from Google Fit and Health Connect, body measurements and nutrition. Every function is a
 * stateless top-level mapper that shares no state and needs no call order; callers pass in loaded
 * data and get request objects back. Server timestamps arrive as epoch milliseconds and become
 * LocalDateTime in the device's default zone. Sleep stages from both sources are folded into one
 * set of SleepType values, with out-of-bed counted as awake.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.toEpochMillis
import com.calrovo.galvovan.common.model.DailyActivityData
import com.calrovo.galvovan.common.model.DailyHeartRateData
import com.calrovo.galvovan.common.model.GoogleFitActivityQueryResult
import com.calrovo.galvovan.common.util.convertMetersToMiles
import com.calrovo.galvovan.devices.network.model.ActivityDataPoint
import com.calrovo.galvovan.devices.network.model.BodyMeasurementEntryPost
import com.calrovo.galvovan.devices.network.model.DataSyncStatusResponse
import com.calrovo.galvovan.devices.network.model.DeviceBooleanResponse
import com.calrovo.galvovan.devices.network.model.DevicePartnerResponse
import com.calrovo.galvovan.devices.network.model.FaqAnswer
import com.calrovo.galvovan.devices.network.model.FaqQuestionResponse
import com.calrovo.galvovan.devices.network.model.HeartRateData
import com.calrovo.galvovan.devices.network.model.HeartRateRequest
import com.calrovo.galvovan.devices.network.model.IntradayHeartRate
import com.calrovo.galvovan.devices.network.model.LinkedCredentialsResponse
import com.calrovo.galvovan.devices.network.model.MealType
import com.calrovo.galvovan.devices.network.model.MobileDeviceDataRequest
import com.calrovo.galvovan.devices.network.model.MobileIntradayActivityDataPostRequest
import com.calrovo.galvovan.devices.network.model.MobileWorkoutDataRequest
import com.calrovo.galvovan.devices.network.model.NutritionDataRequest
import com.calrovo.galvovan.devices.network.model.OAuthRedirectUrlResponse
import com.calrovo.galvovan.devices.network.model.PartnerLegalContentResponse
import com.calrovo.galvovan.devices.network.model.ProductPropertiesResponse
import com.calrovo.galvovan.devices.network.model.Serving
import com.calrovo.galvovan.devices.network.model.SleepDataRequest
import com.calrovo.galvovan.devices.network.model.SleepLevelEntry
import com.calrovo.galvovan.devices.network.model.SleepType
import com.calrovo.galvovan.googlefit.client.SleepSession
import com.calrovo.galvovan.googlefit.client.SleepStage
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectBodyMeasurements
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectNutritionData
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectSleepSession
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectSleepStage
import com.calrovo.galvovan.healthconnect.bundle.MealTypeData

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Partners from the catalogue are never marked selected here. The caller supplies the matching
 * mobile partner, which may be null, and the raw auth type and data type strings are turned into
 * enums through their parse functions.
 */
fun DevicePartnerResponse.toInteractorModel(mobilePartner: MobilePartner?): DevicePartnerData = DevicePartnerData(
    partner = partner,
    deviceName = displayName,
    authType = AuthType.parse(authType),
    isDeviceSelected = false,
    loginUrl = loginUrl,
    logoUrl = logoUrl,
    order = order,
    dataTypes = dataTypes.map { DataType.parse(it) },
    mobilePartner = mobilePartner
)

/**
 * Linked credentials are always marked selected. A null sync status list becomes an empty list,
 * while a null lastPullDate stays null; createdDate has no null branch and is converted directly.
 */
fun LinkedCredentialsResponse.toInteractorModel(): ConnectedDeviceData = ConnectedDeviceData(
    partner = partner,
    deviceName = displayName,
    isDeviceSelected = true,
    dataSyncStatus = dataSyncStatus?.map { it.toInteractorModel() }.orEmpty(),
    lastPullDate = lastPullDate?.let {
        // The number is read as epoch milliseconds and shown as wall-clock time in the device's
        // current zone, so the same value gives a different LocalDateTime on devices set to
        // different zones.
        LocalDateTime.ofInstant(
            Instant.ofEpochMilli(
                it.toLong()
            ),
            ZoneId.systemDefault()
        )
    },
    createdDate = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(createdDate),
        ZoneId.systemDefault()
    ),
    mobilePartner = MobilePartner.parse(mobilePartner)
)

/**
 * A null lastSyncDate stays null and is not replaced with a default time, so the caller can tell a
 * data type that has never synced.
 */
fun DataSyncStatusResponse.toInteractorModel(): DataSyncStatus = DataSyncStatus(
    dataType = DataType.parse(dataType),
    lastSyncDate = lastSyncDate?.let {
        LocalDateTime.ofInstant(
            Instant.ofEpochMilli(
                it.toLong()
            ),
            ZoneId.systemDefault()
        )
    }
)

fun OAuthRedirectUrlResponse.toInteractorModel() = OAuthRedirectUrlData(url)

fun DeviceBooleanResponse.toInteractorModel() = DeviceBooleanData(success)

fun PartnerLegalContentResponse.toInteractorMode() = PartnerLegalContentData(
    partners,
    legalText
)

/**
 * A null answers list is replaced by an empty one, so FaqQuestionData always holds a list, and
 * each answer is mapped with the FaqAnswer converter below.
 */
fun FaqQuestionResponse.toInteractorModel() =
    FaqQuestionData(
        order,
        topic,
        configId,
        dataType,
        question,
        answers?.map { it.toInteractorModel() } ?: emptyList()
    )

fun FaqAnswer.toInteractorModel() = FaqAnswerData(answer, partners, tags)

fun ProductPropertiesResponse.toInteractorMode(): ProductPropertiesData =
    ProductPropertiesData(
        name,
        value
    )


/**
 * Flattens daily activity into one summary entry per metric per day, limited to the requested
 * range. The mobilePartner string is stamped on every entry as sourceUserName.
 */
fun getMobileActivityPostRequest(
    dailyActivityMap: Map<LocalDate, DailyActivityData>,
    mobilePartner: String,
    startDate: LocalDate,
    endDate: LocalDate,
) : MobileIntradayActivityDataPostRequest {
    val list = mutableListOf<MobileDeviceDataRequest>()
    // Keeps only the days from startDate to endDate, both inclusive
    val subMap = dailyActivityMap.filterKeys {
        // The comparisons are strict, so each bound is widened by one day: with start day S,
        // isAfter(S minus 1) accepts S itself. Days outside the range, including ones the map
        // holds beyond endDate, are dropped.
        it.isAfter(startDate.minusDays(1)) && it.isBefore(endDate.plusDays(1))
    }

    // Each day adds at most eight entries, and only metrics with a positive value are added, so a
    // day with all zeros adds nothing. Each entry's date is the day formatted as yyyy-MM-dd.
    // filterKeys keeps the source map's iteration order, so entries follow that order.
    subMap.forEach {
            (_, value) ->

        if (value.steps > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "steps",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.steps.toDouble(),
                    sourceUserName = mobilePartner
                )
            )
        }
        // Distance is the only metric whose unit changes: meters go through convertMetersToMiles
        // before upload. Steps, time and active minutes are only widened to Double; floors, speed
        // and calories are passed as they are.
        if (value.meters > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "distance",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = convertMetersToMiles(value.meters.toDouble()),
                    sourceUserName = mobilePartner
                )
            )
        }
        if (value.time > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "time",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.time.toDouble(),
                    sourceUserName = mobilePartner
                )
            )
        }
        if (value.floors > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "floorsClimbed",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.floors,
                    sourceUserName = mobilePartner
                )
            )
        }
        if (value.milesPerHour > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "speed",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.milesPerHour,
                    sourceUserName = mobilePartner
                )
            )
        }
        if (value.moderateActiveMinutes > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "moderateActiveMinutes",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.moderateActiveMinutes.toDouble(),
                    sourceUserName = mobilePartner
                )
            )
        }
        if (value.vigorousActiveMinutes > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "vigorousActiveMinutes",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.vigorousActiveMinutes.toDouble(),
                    sourceUserName = mobilePartner
                )
            )
        }

        if (value.calories > 0) {
            list.add(
                MobileDeviceDataRequest(
                    dataType = "calories",
                    startTime = value.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                    value = value.calories,
                    sourceUserName = mobilePartner
                )
            )
        }

    }

    // This request always carries an empty workout list. Workout entries are built by
    // getWorkoutRequest from a different input.
    val workoutRequest = emptyList<MobileWorkoutDataRequest>()

    return MobileIntradayActivityDataPostRequest(
        summaryData = list,
        workoutData = workoutRequest
    )
}

/**
 * Each Google Fit activity becomes exactly one workout entry with its own type and start and end
 * times. The source is the fixed string "rally", and mobilePartner becomes sourceUserName.
 */
fun getWorkoutRequest(
    queryResult: GoogleFitActivityQueryResult,
    mobilePartner: String
) : List<MobileWorkoutDataRequest> {

    return queryResult.list.map {  activity ->

        val type = activity.type
        val startDate = activity.startTime
        val endDate = activity.endTime
        // Each activity field becomes one data point, and the field's unit is what fills the
        // point's dataType.
        val fields = activity.fields.map { field ->
            ActivityDataPoint(
                value = field.value,
                dataType = field.unit
            )
        }

        MobileWorkoutDataRequest(
            type = type,
            startDate = startDate,
            endDate = endDate,
            dataPoints = fields,
            source = "rally",
            sourceUserName = mobilePartner
        )
    }
}

/**
 * Builds one request per daily heart rate record. The partner goes into sourceType and
 * mobilePartner into sourceName. Min, max, average and resting values are copied into
 * HeartRateData, and each intraday sample keeps its start time, duration in milliseconds and
 * value.
 */
fun getHeartRateRequest (
    headRateDataListDaily: List<DailyHeartRateData>,
    partner: String,
    mobilePartner: String
) : List<HeartRateRequest> {

    return headRateDataListDaily.map {
        HeartRateRequest(
            date = it.date,
            sourceType = partner,
            sourceName = mobilePartner,
            data = HeartRateData(
                minBpm = it.min,
                maxBpm = it.max,
                averageBpm = it.average,
                restingBpm = it.resting,
                values = it.heartRateIntraday.map { intraday ->
                    IntradayHeartRate(intraday.startTime, intraday.durationInMillis, intraday.value)
                }
            )
        )
    }
}

/**
 * Each Google Fit sleep session becomes one request. Device type and time in bed come straight
 * from the session, with no computation.
 */
fun getSleepDataRequest(
    sleepDataList: List<SleepSession>,
    partner: String,
    mobilePartner: String
): List<SleepDataRequest> {

    return sleepDataList.map { session ->
        SleepDataRequest(
            startDateTime = session.startTime,
            endDateTime = session.endTime,
            deviceType = session.source,
            timeInBedMinutes = session.timeInBedMinutes,
            dataSource = partner,
            sourceUserName = mobilePartner,
            levels = if (session.segments?.isNotEmpty() == true) {
                // levels is null, not an empty list, when segments are null or empty. Null entries
                // inside the list are dropped before mapping.
                session.segments?.filterNotNull()?.map { segment ->
                    SleepLevelEntry(
                        startDateTime = segment.startTime,
                        endDateTime = segment.endTime,
                        level = when (segment.stage) {
                            // AWAKE and OUT_OF_BED both map to AWAKE, and the generic SLEEP stage
                            // maps to ASLEEP. Any stage not listed, including a null one, falls to
                            // UNKNOWN.
                            SleepStage.DEEP -> SleepType.DEEP.value
                            SleepStage.LIGHT -> SleepType.LIGHT.value
                            SleepStage.REM -> SleepType.REM.value
                            SleepStage.AWAKE -> SleepType.AWAKE.value
                            SleepStage.OUT_OF_BED -> SleepType.AWAKE.value
                            SleepStage.SLEEP -> SleepType.ASLEEP.value
                            else -> SleepType.UNKNOWN.value
                        }
                    )
                }
            } else null
        )
    }
}

/**
 * Converts a numeric device type code into the label sent to the server. Codes 1 to 8 each have a
 * label, and null or any other number gives "Unknown".
 */
fun healthConnectDeviceType(deviceType: Int?) : String {
    return when (deviceType) {
        1 -> "Watch"
        2 -> "Phone"
        3 -> "Scale"
        4 -> "Ring"
        5 -> "Head Mounted"
        6 -> "Fitness Band"
        7 -> "Chest Strap"
        8 -> "Smart Display"
        else -> "Unknown"
    }
}


/**
 * Health Connect sessions are handled like the Google Fit ones, but two values are computed. The
 * device label comes from the metadata code, and a missing metadata gives "Unknown". Time in bed
 * is the whole minutes between start and end: toMinutes truncates, so 7 h 59 min 50 s gives 479.0.
 */
fun getHealthConnectSleepDataRequest(
    sleepDataList: List<HealthConnectSleepSession>,
    partner: String,
    mobilePartner: String
): List<SleepDataRequest> {

    return sleepDataList.map { session ->
        SleepDataRequest(
            startDateTime = session.startTime,
            endDateTime = session.endTime,
            deviceType = healthConnectDeviceType(session.metaData?.deviceType),
            timeInBedMinutes = Duration.between(session.startTime, session.endTime).toMinutes().toDouble(),
            dataSource = partner,
            sourceUserName = mobilePartner,
            levels = if (session.segments?.isNotEmpty() == true) {
                // Unlike the Google Fit path, segments are mapped without filtering nulls. The
                // stage mapping is the same except that SLEEPING, not SLEEP, maps to ASLEEP.
                session.segments?.map { segment ->
                    SleepLevelEntry(
                        startDateTime = segment.startTime,
                        endDateTime = segment.endTime,
                        level = when (segment.stage) {
                            HealthConnectSleepStage.DEEP -> SleepType.DEEP.value
                            HealthConnectSleepStage.LIGHT -> SleepType.LIGHT.value
                            HealthConnectSleepStage.REM -> SleepType.REM.value
                            HealthConnectSleepStage.AWAKE -> SleepType.AWAKE.value
                            HealthConnectSleepStage.OUT_OF_BED -> SleepType.AWAKE.value
                            HealthConnectSleepStage.SLEEPING -> SleepType.ASLEEP.value
                            else -> SleepType.UNKNOWN.value
                        }
                    )
                }
            } else null
        )
    }
}


/**
 * Each measurement becomes one entry keyed by its time in epoch milliseconds plus its value. For
 * example, time 1000 ms and value 72.5 give the externalId "1000_72.5", so two identical readings
 * at the same instant share one id.
 */
fun getHealthConnectBodyMeasurementsDataRequest (
    bodyMeasurementsDataList: List<HealthConnectBodyMeasurements>,
    partner: String,
    mobilePartner: String
) : List<BodyMeasurementEntryPost> {
    return bodyMeasurementsDataList.map {
        BodyMeasurementEntryPost(
            externalId = "${it.time.toEpochMillis()}_${it.value}",
            date = it.time.toEpochMillis(),
            value = it.value
        )
    }
}

/**
 * The externalId joins the start time in epoch milliseconds, the meal type name and the food name
 * with underscores. The serving always has quantity "1" and 0.0 total grams, and its calories fall
 * back to 0.0 when energy is null. The top-level calories field keeps the raw value, which can be
 * null.
 */
fun getHealthConnectNutritionDataRequest (
    nutritionDataList: List<HealthConnectNutritionData>,
    partner: String,
    mobilePartner: String
) : List<NutritionDataRequest> {
    return nutritionDataList.map {
        NutritionDataRequest(
            externalId = "${it.startTime.toEpochMillis()}_${it.mealType.name}_${it.name}",
            date = it.startTime.toEpochMillis(),
            name = it.name,
            serving = Serving(
                quantity = "1",
                calories = it.energy ?: 0.0,
                gramsTotal = 0.0,
                unitShort = "g",
                unit = it.mealType.name
            ),
            mealType = when (it.mealType) {
                // SNACK is renamed to SNACKS, and every meal type not listed maps to ANYTIME.
                MealTypeData.BREAKFAST -> MealType.BREAKFAST
                MealTypeData.DINNER -> MealType.DINNER
                MealTypeData.LUNCH -> MealType.LUNCH
                MealTypeData.SNACK -> MealType.SNACKS
                else -> MealType.ANYTIME
            },
            calories = it.energy,
            totalCarbs = it.totalCarbohydrate,
            protein = it.protein,
            fat = it.totalFat,
            fiber = it.dietaryFiber,
            sodiumMg = it.sodium,
        )
    }
}
