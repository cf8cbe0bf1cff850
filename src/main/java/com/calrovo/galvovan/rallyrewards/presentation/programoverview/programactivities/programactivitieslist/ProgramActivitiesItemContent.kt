package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

/**
 * Sealed type covering the row kinds of the activities list, so when checks on it can be
 * exhaustive.
 */
sealed interface ProgramActivitiesItemContent
