package com.calrovo.galvovan.minisurvey.presentation

/**
 * The private flags and navigation action are unreadable outside, yet still count in equality and
 * toString.
 */
data class MiniSurveyContent(
    val pageTitle: String?,
    val currentPage: MiniSurveyPageContent?,
        /** Datapoints to denote the progress shown for the current page, if any. */
    val displayedProgress: Int?,
    private val isFinishLaterVisible: Boolean,
    private val isSkipForNowVisible: Boolean,
    private val toolbarNavigationAction: ToolbarNavigationAction?,
    val isBackFromFollowingPage: Boolean
)
