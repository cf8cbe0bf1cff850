/*
 * Groups fasting glucose and a1c readings into one item, each nullable.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

data class BloodSugarContent(
    var fastingGlucose: YourNumberItemData? = null,
    var a1c: YourNumberItemData? = null
):HealthProfileItemContent()
