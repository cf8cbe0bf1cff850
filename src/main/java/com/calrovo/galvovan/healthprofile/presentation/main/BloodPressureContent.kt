/*
 * Groups systolic and diastolic readings into one item; each may be null.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

data class BloodPressureContent(
    var systolic: YourNumberItemData? = null,
    var diastolic: YourNumberItemData? = null
) :HealthProfileItemContent()
