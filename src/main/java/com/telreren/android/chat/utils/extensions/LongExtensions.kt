/*
 * Formats a millisecond timestamp as a time of day, using the platform's locale-aware formatting.
 */
package com.telreren.android.chat.utils.extensions

import android.content.Context
import android.text.format.DateUtils

fun Long.toTime(context: Context) : String = DateUtils.formatDateTime(
    context,
    this,
    DateUtils.FORMAT_SHOW_TIME
)
