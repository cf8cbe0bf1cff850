package com.evdedex.lpappointmentscheduler

import android.widget.ImageView

/**
 * What the appointment scheduler asks of the conversation hosting it.
 */
interface AppointmentSchedulerOperations {
    fun startImageLoading(imageView: ImageView, imageUrl: String?)
}
