/*
 * Fixed sets of unit types for each health data source, plus a step-count lookup over date-keyed
 * activity data.
 */
package com.calrovo.galvovan.common.model

import java.time.LocalDate

val allSamsungHealthUnitTypes = setOf(
    UnitType.ACTIVITY,
)

val allGoogleFitUnitTypes = setOf(
    UnitType.ACTIVITY, UnitType.WORKOUT, UnitType.HEART_RATE, UnitType.SLEEP
)

val allHealthConnectUnitTypes = setOf(
    UnitType.ACTIVITY, UnitType.HEART_RATE, UnitType.SLEEP, UnitType.BODY_MEASUREMENTS,
    UnitType.NUTRITION
)

/**
 * Returns null when the date has no entry in the map.
 */
fun Map<LocalDate, DailyActivityData>.getSteps(date: LocalDate): Double? =
    get(date)?.steps?.toDouble()
