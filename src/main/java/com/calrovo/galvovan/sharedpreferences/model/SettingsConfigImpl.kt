/*
 * Works out whether general and activity notifications are in effect by ANDing the master
 * push-notification setting with each category's own setting. Three getters expose the raw
 * preference flows, and two private flows combine them.
 */
package com.calrovo.galvovan.sharedpreferences.model

import com.calrovo.galvovan.sharedpreferences.core.flow
import com.calrovo.galvovan.common.model.SettingsConfig
import com.calrovo.galvovan.sharedpreferences.SettingsPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class SettingsConfigImpl(
    private val settingsPref: SettingsPref
): SettingsConfig {
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }
    /**
     * combine emits once both inputs have emitted, then again on each change: push off with
     * general on gives false. The getters read only settingsPref, so using them above their
     * declarations works during construction.
     */
    private val generalNotificationsEnabledFlow: Flow<Boolean> = combine(
        notificationsEnabledFlow,
        generalNotificationsToggledOnFlow
    ) {
            notificationsEnabled: Boolean, generalNotificationsToggledOn: Boolean ->
        notificationsEnabled && generalNotificationsToggledOn
    }

    private val activitiesNotificationsEnabledFlow: Flow<Boolean> = combine(
        notificationsEnabledFlow,
        activitiesNotificationsToggledOnFlow
    ) {
            notificationsEnabled: Boolean, activitiesNotificationsToggledOn: Boolean ->
        notificationsEnabled && activitiesNotificationsToggledOn
    }

    /**
     * The getter reads settingsPref on every access instead of storing the flow in a field.
     */
    val notificationsEnabledFlow: Flow<Boolean>
        get() = settingsPref.pushNotificationsOn.flow

    val generalNotificationsToggledOnFlow: Flow<Boolean>
        get() = settingsPref.generalNotificationsOn.flow

    val activitiesNotificationsToggledOnFlow: Flow<Boolean>
        get() = settingsPref.activitiesNotificationsOn.flow
}
