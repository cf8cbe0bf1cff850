/*
 * Turns a confirmed appointment slot into a chat message sent to the brand, and loads round
 * appointment images with Picasso. onAppointmentConfirmed builds JSON metadata and readable text
 * on its own, then hands both to the messaging controller. startImageLoading shows a default
 * avatar when the URL is missing or the load fails. Both methods use the context and brandId given
 * at construction.
 */
package com.evdedex.infra.messaging_ui.utils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.evdedex.api.response.model.DeliveryStatusUpdateInfo
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging_ui.R
import com.evdedex.infra.ui.view.utils.picasso.CircleTransform
import com.evdedex.infra.utils.LocaleUtils
import com.evdedex.infra.utils.PicassoUtils
import com.evdedex.lpappointmentscheduler.AppointmentSchedulerOperations
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.messaging.MessagingFactory
import com.squareup.picasso.Callback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends the confirmed appointment as a message and loads appointment images.
 */
internal class AppointmentSchedulerOperationsImpl(private val context: Context, private val brandId: String) : AppointmentSchedulerOperations {

    companion object {
        private const val TAG = "AppointmentSchedulerOperationsImpl"
    }

    /**
     * The metadata and the text are built separately. A JSONException is only logged, so the
     * message is still sent with whatever fields were put before the failure.
     */
    fun onAppointmentConfirmed(appointment: AppointmentSlot) {
        LPLog.i(TAG, "User confirmed appointment: $appointment")
        val appointmentResponseMetadata = JSONObject()
        try {
            appointmentResponseMetadata.put("type", "scheduleSlot")
            appointmentResponseMetadata.put("id", appointment.id)
            // Times are divided by 1000, so a startTime of 1700000000000 is stored as 1700000000.
            appointmentResponseMetadata.put("start", appointment.startTime / 1000)
            // end is optional: an endTime of zero or less leaves the key out of the metadata.
            if (appointment.endTime > 0) {
                appointmentResponseMetadata.put("end", appointment.endTime / 1000)
            }

            if (!appointment.title.isNullOrEmpty()) {
                appointmentResponseMetadata.put("title", appointment.title)
            }
            if (!appointment.description.isNullOrEmpty()) {
                appointmentResponseMetadata.put("description", appointment.description)
            }
            if (!appointment.imageURL.isNullOrEmpty()) {
                appointmentResponseMetadata.put("imageUrl", appointment.imageURL)
            }
        } catch (e: JSONException) {
            LPLog.e(TAG, ErrorCode.ERR_00000156, "Failed to generate appointment response metadata. $e")
        }

        val userMessage = StringBuilder().append(appointment.title)

        // A newline follows the title or the description only when it is non-empty. For example,
        // title "Visit" with an empty description gives "Visit\n" followed by the date text.
        if (!TextUtils.isEmpty(appointment.title))
            userMessage.append("\n")
        userMessage.append(appointment.description)
        if (!TextUtils.isEmpty(appointment.description))
            userMessage.append("\n")
        userMessage.append(
                StringUtils.createAppointmentSelectionMessage(
                        appointment.startTime,
                        appointment.endTime,
                        context.getString(R.string.lp_appointment_date_format),
                        context.getString(R.string.lp_appointment_time_format),
                        LocaleUtils.getInstance().locale
                )
        )

        // brandId fills both of the first two arguments. The metadata travels as a one-element
        // JSONArray.
        MessagingFactory.getInstance().controller.sendMessage(brandId,
                brandId,
                userMessage.toString(),
                DeliveryStatusUpdateInfo(JSONArray().put(appointmentResponseMetadata))
        )
    }

    override fun startImageLoading(imageView: ImageView, imageUrl: String?) {
        // A null or empty URL loads the bundled avatar directly. Both branches crop the image
        // round and use the avatar as the error image.
        if (imageUrl.isNullOrEmpty()) {
            PicassoUtils.get(context)
                    .load(R.drawable.lp_default_appointment_avatar)
                    .transform(CircleTransform())
                    .error(R.drawable.lp_default_appointment_avatar)
                    .into(imageView)
        } else {
            PicassoUtils.get(context)
                    .load(imageUrl)
                    .transform(CircleTransform())
                    .error(R.drawable.lp_default_appointment_avatar)
                    .into(imageView, object : Callback {
                        override fun onSuccess() {}

                        override fun onError(e: Exception?) {}
                    })
        }
    }
}
