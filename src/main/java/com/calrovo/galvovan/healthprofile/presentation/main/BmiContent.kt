/*
 * Groups bmi, height and weight values into one item, each nullable and mutable.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

data class BmiContent(
    var bmi: YourNumberItemData? = null,
    var height: YourNumberItemData? = null,
    var weight: YourNumberItemData? = null
) : HealthProfileItemContent()
