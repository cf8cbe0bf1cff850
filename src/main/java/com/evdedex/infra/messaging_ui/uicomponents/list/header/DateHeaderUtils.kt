/*
 * Turns a timestamp into a date-header label: a localized "today" or "yesterday" string, otherwise
 * the date formatted with a resource-supplied pattern and the short date style.
 */
package com.evdedex.infra.messaging_ui.uicomponents.list.header

import android.content.Context
import android.text.format.DateUtils
import com.evdedex.infra.messaging_ui.R
import java.text.DateFormat

internal fun Context.getFormattedTimestamp(timestamp: Long): String {
    return when {
        DateUtils.isToday(timestamp) -> resources.getString(R.string.lp_today)
        com.evdedex.infra.utils.DateUtils.isYesterday(timestamp) -> resources.getString(R.string.lp_yesterday)
        else -> {
            // The pattern comes from resources, so each locale can supply its own.
            val dateFormat = resources.getString(R.string.lp_date_format)
            com.evdedex.infra.utils.DateUtils.getFormattedDate(dateFormat, DateFormat.SHORT, timestamp)
        }
    }
}
