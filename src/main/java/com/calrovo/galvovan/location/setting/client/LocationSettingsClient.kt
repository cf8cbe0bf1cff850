/*
 * Holds an Android Context privately and declares no other members.
 */
package com.calrovo.galvovan.location.setting.client

import android.content.Context

class LocationSettingsClient(private val context: Context)
