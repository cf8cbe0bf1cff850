/*
 * Holds two flags for one mission row: whether the user joined it and whether they completed it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

class MissionStatusContent(
    val joined: Boolean,
    val completed: Boolean
)
