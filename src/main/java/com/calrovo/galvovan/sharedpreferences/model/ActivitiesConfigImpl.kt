package com.calrovo.galvovan.sharedpreferences.model

import com.calrovo.galvovan.common.model.ActivitiesConfig
import com.calrovo.galvovan.sharedpreferences.ActivitiesPref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [ActivitiesConfig] interface implementation to hold and manage the user activity state specific to the activities module.
 * @property activitiesPref Instance of [ActivitiesPref] used to read settings from preferences.
 * @see [ActivitiesConfig]
 */
class ActivitiesConfigImpl(private val activitiesPref: ActivitiesPref): ActivitiesConfig {
    /**
     * MainScope is only built on first access, so construction creates no scope. The flows below
     * are seeded eagerly with blocking reads in declaration order, so construction waits for all
     * four preference loads.
     */
    private val mainScope by lazy { MainScope() }

    // Reference to [activitiesPref] is blocking loading for preference so ensure this is called from background thread.
    private val _activitiesInProgress = MutableStateFlow(runBlocking { activitiesPref.activitiesInProgress.get() })


    // Reference to [activitiesPref] is blocking loading for preference so ensure this is called from background thread.
    private val _activitiesDebugMode = MutableStateFlow(runBlocking { activitiesPref.activitiesDebugMode.get() })

    // Reference to [activitiesPref] is blocking loading for preference so ensure this is called from background thread.
    private val _appLaunchCount = MutableStateFlow(runBlocking { activitiesPref.appLaunchCount.get() })

    // Reference to [activitiesPref] is blocking loading for preference so ensure this is called from background thread.
    private val _ratingPromptDismissTime = MutableStateFlow(runBlocking { activitiesPref.ratingPromptDismissTime.get() })
}
