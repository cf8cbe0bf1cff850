/*
 * Groups total, hdl, ldl and triglycerides values into one item; any may be null.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

data class CholesterolContent(
    var total: YourNumberItemData? = null,
    var hdl: YourNumberItemData? = null,
    var ldl: YourNumberItemData? = null,
    var triglycerides: YourNumberItemData? = null,
):HealthProfileItemContent()
