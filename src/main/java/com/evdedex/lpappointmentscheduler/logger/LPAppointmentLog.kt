package com.evdedex.lpappointmentscheduler.logger

import android.util.Log

/**
 * The appointment scheduler's log lines.
 */
internal object LPAppointmentLog {
    fun w(tag: String, content: String) {
        Log.w(tag, content)
    }
}
