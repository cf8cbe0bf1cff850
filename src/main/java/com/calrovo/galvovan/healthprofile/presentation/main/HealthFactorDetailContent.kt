/*
 * Bundles a health factor detail's recommendation list with indicator, title, acuity, description,
 * phone and two flags; all but the list default to empty, zero or false.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorItemContent

import java.util.ArrayList

data class HealthFactorDetailContent(
    val healthRecommendationList: ArrayList<HealthFactorItemContent>,
    val indicator: String = "",
    val title: String="",
    val acuity: Double=0.0,
    val description: String="",
    val isHaScoreEnable: Boolean = false,
    val isShowMore: Boolean = false ,
    val phone: String=""
    )
