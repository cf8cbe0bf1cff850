/*
 * Reads boolean flags from nested JSON settings, giving null when the settings object is missing
 * and false when only the key is missing.
 */
@file:JvmName("BlockingElementsUtils")

package com.evdedex.lp_structured_content.ui.utils

import org.json.JSONObject

fun JSONObject.shouldBeBlocked() = this
    .optJSONObject("customSettings")
    ?.optBoolean("blockSCWhenNotLastMsg")

fun JSONObject.shouldBlockTextInput() = this
    .optJSONObject("customContainerSettings")
    ?.optBoolean("blockTextInput")
