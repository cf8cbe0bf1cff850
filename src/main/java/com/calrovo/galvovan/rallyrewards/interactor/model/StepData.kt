/*
 * Holds one step's icon, label and description as three required strings.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class StepData(
    val icon: String,
    val label: String,
    val description: String
)
