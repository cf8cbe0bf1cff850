/*
 * Bundles the application context, account id and install id into one immutable value.
 */
package com.evdedex.monitoring.sdk

import android.content.Context

data class MonitoringInternalInitParams(
    val applicationContext: Context,
    val accountId: String,
    val appInstallId: String
)
