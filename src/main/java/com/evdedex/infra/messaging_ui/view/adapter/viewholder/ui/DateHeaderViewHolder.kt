/*
 * Shows a date header in the message list and keeps it current: the formatted timestamp is both
 * the displayed text and the accessibility description, and the view is marked as a heading.
 * Timestamp updates call updateContentDescription, and shouldUpdateTimestamps allows them only
 * while timestamps are enabled, numeric-only mode is off, and the stamp falls today or tomorrow.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.ui

import android.view.View
import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.messaging_ui.R
import com.evdedex.infra.messaging_ui.uicomponents.list.header.getFormattedTimestamp
import com.evdedex.infra.messaging_ui.utils.markAsAccessibilityHeading
import com.evdedex.infra.ui.view.adapter.viewholder.MiddleViewHolder
import com.evdedex.infra.utils.DateUtils
import java.util.concurrent.TimeUnit

/**
 * Holds time-stamp tag
 */
class DateHeaderViewHolder(view: View) : MiddleViewHolder(view) {

    companion object {
        private val DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1)
    }

    override fun setContentDescription(contentDescription: String?) {
        itemView.contentDescription = contentDescription
        itemView.markAsAccessibilityHeading(true)
    }

    override fun updateContentDescription() {
        val formattedTimestamp = itemView.context.getFormattedTimestamp(mTimeStamp)
        setMessageTextView(formattedTimestamp)
        setContentDescription(formattedTimestamp)
    }

    override fun onUpdateTimestampText() {
        updateContentDescription()
    }

    /**
     * The delay runs until one day after the stamp: a stamp of 1,000 with now at 3,601,000 gives
     * 86,400,000 + 1,000 − 3,601,000 = 82,800,000 ms.
     */
    override fun getUpdateDelay(): Long = DAY_IN_MILLIS + mTimeStamp - System.currentTimeMillis()

    protected override fun shouldUpdateTimestamps(): Boolean {
        val numericTimeStampOnly = Configuration.getBoolean(R.bool.message_status_numeric_timestamp_only)
        fun isToday() = DateUtils.isToday(mTimeStamp) || DateUtils.isTomorrow(mTimeStamp)
        return isTimestampEnabled() && !numericTimeStampOnly && isToday()
    }
}
