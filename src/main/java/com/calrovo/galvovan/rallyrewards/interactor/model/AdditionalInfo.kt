/*
 * Carries an optional recommendation weight and an optional list of category names.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class AdditionalInfo(
    val recommendationWeight: Int?,
    val categories: List<String>?
)
