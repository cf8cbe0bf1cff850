/*
 * Runs transcript downloads in a foreground Android Service, showing notifications for the
 * download manager's progress and results. onCreate enters the foreground and registers every
 * manager callback before any start command arrives. Failure, completion and cancellation each
 * stop the service, while progress only refreshes the notification. onStartCommand routes intents
 * to cancel, dismiss or start a download by room id, and onDestroy passes teardown on to the
 * manager.
 */
package com.telreren.android.chat.networking.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.managers.TranscriptDownloadManager
import com.telreren.android.chat.utils.TranscriptNotificationUtil

import org.koin.android.ext.android.inject

@Suppress("DEPRECATION")
class TranscriptDownloadService : Service(), ChatLibKoinComponent {
    companion object
    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val notificationUtil by inject<TranscriptNotificationUtil>()
    private val downloadManager by inject<TranscriptDownloadManager>()

    override fun onCreate() {
        super.onCreate()
        // The foreground notification must be shown promptly after start, and its id must be
        // nonzero.
        startForeground(7667, notificationUtil.getServiceNotification().build())

        downloadManager.setDownloadFailedCallback { failedUrl, isExpired ->
            notificationUtil.showFailedNotification(failedUrl, isExpired)
            stopSelf()
        }

        downloadManager.setDownloadCompletedCallback { transcript ->
            notificationUtil.showCompletedNotification(transcript)
            stopSelf()
        }

        downloadManager.setDownloadProgressCallback { progress ->
            notificationUtil.showProgressNotification(progress)
        }

        downloadManager.setDownloadCanceledCallback {
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when {
            // A null intent arrives when the system restarts this sticky service; nothing is done
            // and the service keeps running.
            intent == null -> null

            intent.action == "lcActionTranscriptCancel" -> downloadManager.cancelDownload()

            intent.action == "lcActionTranscriptDismiss" -> {
                notificationUtil.dismissAll()
                stopSelf()
            }

            intent.getStringExtra("lcExtraTranscriptRoomId") != null -> {
                // orEmpty only satisfies the nullable type, since the branch already checked that
                // the extra is present.
                downloadManager.downloadTranscript(intent.getStringExtra("lcExtraTranscriptRoomId").orEmpty())
            }

            else -> stopSelf()
        }
        // Ask the system to restart the service if it gets killed
        return Service.START_STICKY
    }

    override fun onDestroy() {
        downloadManager.onDestroy()
    }

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
