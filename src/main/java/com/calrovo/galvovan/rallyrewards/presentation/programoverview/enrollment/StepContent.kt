/*
 * Holds one enrollment step's icon, label and description strings.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

data class StepContent(
  val icon: String,
  val label: String,
  val description: String
)
