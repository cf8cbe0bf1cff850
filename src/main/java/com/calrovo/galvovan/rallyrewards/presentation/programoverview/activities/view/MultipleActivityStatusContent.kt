/*
 * Sealed parent of the icon and text status content types.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

sealed class MultipleActivityStatusContent
