/*
 * Builds and posts the notifications for a transcript download on a single channel. A progress
 * notification carries a cancel action. It is followed by either a failure notification with retry
 * and dismiss actions or a completion notification that shares the file. Actions reach
 * TranscriptDownloadService through PendingIntents that carry an action string or an extra.
 * Progress and result notifications use separate ids, and each result calls dismissAll first, so
 * the progress notification and any earlier result are gone before the new one is posted.
 */
package com.telreren.android.chat.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.telreren.android.chat.R
import com.telreren.android.chat.networking.services.TranscriptDownloadService
import com.telreren.android.chat.utils.extensions.createShareTranscriptIntent
import com.telreren.android.chat.utils.extensions.getProviderUri

import java.io.File

class TranscriptNotificationUtil(private val appContext: Context) {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun dismissAll() {
        notificationManager.cancel(COMPLETE_FAIL_NOTIFICATION_ID)
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
    }

    /**
     * Returns an unposted builder at 0% so that callers can post it or adjust it first, as
     * showProgressNotification does.
     */
    fun getServiceNotification(): NotificationCompat.Builder {
        createNotificationChannel()

        // Request code 0 is shared with the other service PendingIntents. They stay distinct
        // because their intents differ in action, which Intent equality checks, while extras are
        // not compared.
        val notificationIntent = PendingIntent.getService(
            appContext,
            0,
            Intent(appContext, TranscriptDownloadService::class.java).apply {
                action = "lcActionTranscriptCancel"
            }, PendingIntent.FLAG_IMMUTABLE
        )

        return createBaseNotificationBuilder()
            .setContentTitle(appContext.getString(R.string.lc_transcript_downloading))

            .addAction(
                R.drawable.lc_ic_transcript_cancel,
                appContext.getString(R.string.lc_transcript_cancel),
                notificationIntent
            )

            .setSubText(appContext.getString(R.string.lc_transcript_progress, 0))
            .setProgress(100, 0, false)
    }

    fun showProgressNotification(percentage: Int) {
        createNotificationChannel()

        // Replaces the base's 0% sub text and bar; for example, a percentage of 42 sets progress
        // 42 of max 100. setSilent keeps each update from sounding or vibrating again.
        val notification = getServiceNotification()
            .setSubText(appContext.getString(R.string.lc_transcript_progress, percentage))
            .setProgress(100, percentage, false)
            .setSilent(true)

        // Reusing PROGRESS_NOTIFICATION_ID updates the existing progress notification in place
        // rather than stacking new ones.
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, notification.build())
    }

    fun showFailedNotification(failedUrl: String, isOutOfSpace: Boolean) {
        createNotificationChannel()

        dismissAll()

        val message =
            if (isOutOfSpace) appContext.getString(R.string.lc_transcript_not_successful_space)
            else appContext.getString(R.string.lc_transcript_not_successful)

        // This intent has no action, so it matches any earlier retry intent. FLAG_UPDATE_CURRENT
        // then overwrites the stored extra with this failedUrl instead of keeping the old one.
        val retryIntent = PendingIntent.getService(
            appContext,
            0,
            Intent(appContext, TranscriptDownloadService::class.java).apply {
                putExtra("lcExtraTranscriptRoomId", failedUrl)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val dismissIntent = PendingIntent.getService(
            appContext,
            0,
            Intent(appContext, TranscriptDownloadService::class.java).apply {
                action = "lcActionTranscriptDismiss"
            },
            PendingIntent.FLAG_IMMUTABLE
        )

        // There is no content title; the message appears through the expanded big-text style.
        val notification = createBaseNotificationBuilder()
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSubText(appContext.getString(R.string.lc_transcript_download_failed))
            .setTimeoutAfter(NOTIFICATION_TIMEOUT_MILLIS)

            .addAction(
                R.drawable.lc_ic_transcript_retry,
                appContext.getString(R.string.lc_transcript_retry),
                retryIntent
            )

            .addAction(
                R.drawable.lc_ic_transcript_cancel,
                appContext.getString(R.string.lc_transcript_cancel),
                dismissIntent
            )

        notificationManager.notify(COMPLETE_FAIL_NOTIFICATION_ID, notification.build())
    }

    fun showCompletedNotification(transcript: File) {
        createNotificationChannel()

        dismissAll()

        val contentUri = transcript.getProviderUri(appContext, appContext.getString(R.string.lc_transcript_display_name))

        // The same PendingIntent serves as both the tap target and the open action, and
        // setAutoCancel removes the notification once it is tapped.
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            0, Intent().createShareTranscriptIntent(contentUri),
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification = createBaseNotificationBuilder()
            .setContentTitle(appContext.getString(R.string.lc_transcript_downloaded))
            .setAutoCancel(true)
            .setTimeoutAfter(NOTIFICATION_TIMEOUT_MILLIS)
            .setContentIntent(pendingIntent)

            .addAction(
                R.drawable.lc_ic_transcript_open,
                appContext.getString(R.string.lc_transcript_open),
                pendingIntent
            )

        notificationManager.notify(COMPLETE_FAIL_NOTIFICATION_ID, notification.build())
    }

    /**
     * Runs before every post. Re-creating a channel with an existing id does not reset settings
     * the user has changed on it.
     */
    private fun createNotificationChannel() {
        val name = appContext.getString(R.string.lc_transcript_channel_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(NOTIFICATION_CHANNEL, name, importance)

        notificationManager.createNotificationChannel(channel)
    }

    private fun createBaseNotificationBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL)
            .setSmallIcon(R.drawable.lc_ic_transcript_download)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

    companion object {
        private const val PROGRESS_NOTIFICATION_ID = 76671
        private const val COMPLETE_FAIL_NOTIFICATION_ID = 76672
        // 1000 × 60 × 5 = 300000 ms, so failure and completion notifications time out after five
        // minutes.
        private const val NOTIFICATION_TIMEOUT_MILLIS = 1000L * 60 * 5
        private const val NOTIFICATION_CHANNEL = "lcTranscriptsNotificationChannel"
    }
}
