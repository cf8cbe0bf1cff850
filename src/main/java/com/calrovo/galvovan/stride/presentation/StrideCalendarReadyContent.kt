/*
 * Holds, as one immutable value, the calendar pages together with the text, counters and show/hide
 * flags that go with them.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.stride.interactor.model.StrideCalendarPageData

/**
 * Only isVisible, calendarData and lastSyncTime must be passed, since every other field has a
 * default. As a data class it also gets copy() and value equality. lastSyncTime and newLevelName
 * are the only fields that may be null, and the other strings default to empty.
 */
data class StrideCalendarReadyContent(
    val isVisible: Boolean,
    val calendarData: List<StrideCalendarPageData>,
    val currentCalendarIndex: Int = 0,
    val congratsBody: String = "",
    val progressBody: String = "",
    val showCongrats: Boolean = false,
    val showProgressBody: Boolean = true,
    val showLevelGroup: Boolean = false,
    val showNewLevelDate: Boolean = false,
    val headerLevel: String = "",
    val headerLevelIconUrl: String = "",
    val levelAmount: Int = 0,
    val newLevelDate: String = "",
    val newLevelName: String? = null,
    val currentLevelName: String = "",
    // All the info related to extra step target once hit
    val extraStepTargetHit: String = "",
    val showExtraStepTargetHit: Boolean = false,
    val infoItems: List<StrideInfoContent> = emptyList(),
    val lastSyncTime: String?,
    val showSyncButton: Boolean = false,
    val syncButtonText: String = "",
    val showTurnTrackerOnButton: Boolean = false,
    val isRepeatable: Boolean = false,
    val successCriteriaTimes: Int = 0,
    val showLearnMoreSection: Boolean = false,
    val trackerName: String = "",
    val stepsForCurrentDay: Int = 0,
    val isForceRefresh: Boolean = false
)
