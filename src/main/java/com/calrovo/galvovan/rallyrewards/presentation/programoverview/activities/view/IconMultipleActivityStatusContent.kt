/*
 * Status content that carries only whether the activity is completed.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

class IconMultipleActivityStatusContent(val completed: Boolean) : MultipleActivityStatusContent()
