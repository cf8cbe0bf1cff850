/*
 * Process-wide delegate for AppointmentSchedulerOperations: init stores the real implementation,
 * startImageLoading forwards to it, and clear drops it. Calls made before init or after clear are
 * skipped with a warning log.
 */
package com.evdedex.lpappointmentscheduler

import android.widget.ImageView
import com.evdedex.lpappointmentscheduler.logger.LPAppointmentLog

internal object AppointmentOperationsHolder : AppointmentSchedulerOperations {

    private var appointmentSchedulerOperations: AppointmentSchedulerOperations? = null

    /**
     * A later init replaces the earlier delegate.
     */
    fun init(appointmentSchedulerOperations: AppointmentSchedulerOperations) {
        this.appointmentSchedulerOperations = appointmentSchedulerOperations
    }

    override fun startImageLoading(imageView: ImageView, imageUrl: String?) {
        appointmentSchedulerOperations?.let {
            it.startImageLoading(imageView, imageUrl)
        } ?: LPAppointmentLog.w(
            tag = "AppointmentOperationsHolder",
            content = "Skip startImageLoading. appointmentSchedulerOperations = null"
        )
    }

    fun clear() {
        appointmentSchedulerOperations = null
    }
}
