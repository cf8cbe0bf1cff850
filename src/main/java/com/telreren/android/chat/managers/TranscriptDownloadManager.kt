/*
 * Downloads a chat room's transcript PDF into a fixed file in the given storage directory and
 * reports the outcome through callbacks and an optional status listener. downloadTranscript checks
 * free disk space, runs a blocking Retrofit call on the IO dispatcher, streams the body into the
 * file, then switches to the main thread for every report. The network service is resolved with
 * this instance passed as a parameter, and update implements the progress listener, turning byte
 * counts into throttled percentages. The lateinit callbacks must be set before a download starts
 * or is canceled, or invoking them throws. cancelDownload and onDestroy reach the running request
 * through the shared call field.
 */
package com.telreren.android.chat.managers

import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.generateMasheryKey
import com.telreren.android.chat.utils.networking.ProgressResponseBody
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class TranscriptDownloadManager(private val transcriptStorageDir: File,
                                private val chatLibraryConfiguration: ChatLibraryConfiguration,
                                private val analyticsManager: AnalyticsManager) :
    ProgressResponseBody.ProgressListener, ChatLibKoinComponent {

    companion object {
        private val TAG = TranscriptDownloadManager::class.java.simpleName
    }

    /**
     * Resolved lazily on first access, which happens inside the download coroutine.
     */
    private val speakEasyNetworkService: SpeakEasyNetworkService by inject(named("lcSpeakEasyProgressListener")) {
        parametersOf(
            this@TranscriptDownloadManager)
    }
    /**
     * Main-thread scope; the download body moves to Dispatchers.IO and switches back with
     * withContext for each report.
     */
    private val coroutineScope = MainScope()

    /**
     * Coarse status listener, called null-safely, unlike the lateinit callbacks below.
     */
    internal var downloadListener: ((TranscriptDownloadStatus) -> Unit)? = null

    fun setDownloadStatusListener(listener: (TranscriptDownloadStatus) -> Unit) {
        downloadListener = listener
    }

    private lateinit var roomId: String
    internal lateinit var _downloadFailedCallback: ((String, Boolean) -> Unit)
    private lateinit var _downloadProgressCallback : ((Int) -> Unit)
    internal lateinit var _downloadCompletedCallback: ((File) -> Unit)
    private lateinit var _downloadCanceledCallback: (() -> Unit)

    /**
     * @param listener triggered whenever the download fails.
     * Receives the room id and whether the failure was because of insufficient disk space.
     */
    fun setDownloadFailedCallback(listener: (String, Boolean) -> Unit) {
        _downloadFailedCallback = listener
    }

    fun setDownloadProgressCallback(listener: (Int) -> Unit) {
        _downloadProgressCallback = listener
    }

    fun setDownloadCompletedCallback(listener: (File) -> Unit) {
        _downloadCompletedCallback = listener
    }

    fun setDownloadCanceledCallback(listener: () -> Unit) {
        _downloadCanceledCallback = listener
    }

    fun downloadTranscript(roomId: String) {
        ChatLogger.i(TAG, "Downloading transcript $roomId")
        this.roomId = roomId
        downloadListener?.invoke(TranscriptDownloadStatus.DOWNLOADING)
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes. Below it, the failure is
                // reported with the out-of-space flag true, and no request is made.
                if (transcriptStorageDir.freeSpace < 10 * 1024 * 1024) { // require at least 10 MB of free space
                    withContext(Dispatchers.Main) {
                        _downloadFailedCallback.invoke(roomId, true)
                        downloadListener?.invoke(TranscriptDownloadStatus.FAILURE_OUT_OF_SPACE)
                    }
                    return@launch
                }
                // Every download uses the same file name, and FileOutputStream truncates it, so a
                // new transcript replaces the previous one.
                val file = File(transcriptStorageDir, "lc-chat-transcript.pdf")
                if (!file.exists()) {
                    file.createNewFile()
                }
                // Kept in a field so cancelDownload and onDestroy can cancel the request while
                // execute() blocks.
                call = speakEasyNetworkService.getTranscript(
                    roomId,
                    chatLibraryConfiguration.productVariant.value,
                    generateMasheryKey())
                // A null call ends the coroutine without invoking any callback.
                val response = call?.execute() ?: return@launch
                if (response.isSuccessful) {
                    val inputStream = response.body()?.byteStream()
                    val outputStream = FileOutputStream(file)
                    // use closes both streams, including when copyTo throws, and such an exception
                    // goes to the catch block below.
                    outputStream.use { out -> inputStream?.use { it.copyTo(out) } }
                    withContext(Dispatchers.Main) {
                        _downloadCompletedCallback.invoke(file)
                        downloadListener?.invoke(TranscriptDownloadStatus.SUCCESS)
                        analyticsManager.transcriptDownloaded(AnalyticsManager.Providers.AMPLITUDE)
                    }
                } else {
                    // A non-2xx response is reported as a general failure, with the out-of-space
                    // flag false.
                    withContext(Dispatchers.Main) {
                        _downloadFailedCallback.invoke(roomId, false)
                        downloadListener?.invoke(TranscriptDownloadStatus.FAILURE)
                    }
                }
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Exception while downloading transcript $e", e)
                // A canceled call ends here silently, because cancelDownload has already reported
                // the cancellation.
                if (call?.isCanceled == true) return@launch
                withContext(Dispatchers.Main) {
                    _downloadFailedCallback.invoke(roomId, false)
                    downloadListener?.invoke(TranscriptDownloadStatus.FAILURE)
                }
            }
        }
    }

    /**
     * Same path that downloadTranscript writes; the file may not exist before the first download.
     */
    fun getTranscriptFile(): File {
        return File(transcriptStorageDir, "lc-chat-transcript.pdf")
    }

    private var lastUpdate = 0L
    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Reports at most once per 500 ms, plus the chunk where bytesRead equals contentLength.
        // For example, 2,500 of 10,000 bytes gives 25.
        if (System.currentTimeMillis() - lastUpdate > 500 || bytesRead == contentLength) {
            val progress = (bytesRead.toDouble() / contentLength * 100).roundToInt()
            // Posted to the main dispatcher so the progress callback always runs on the main
            // thread.
            coroutineScope.launch(Dispatchers.Main) { _downloadProgressCallback.invoke(progress) }
            lastUpdate = System.currentTimeMillis()
        }
    }

    private var call: retrofit2.Call<okhttp3.ResponseBody>? = null

    /**
     * The cancel callback and NEUTRAL status run synchronously on the caller's thread, whether or
     * not a download is active.
     */
    fun cancelDownload() {
        // If execute() is still running, the cancelled call makes it throw, and the catch block
        // then skips the failure report.
        call?.cancel()
        _downloadCanceledCallback.invoke()
        downloadListener?.invoke(TranscriptDownloadStatus.NEUTRAL)
    }

    /**
     * Cancels the request without invoking any callback, unlike cancelDownload.
     */
    fun onDestroy() {
        call?.cancel()
    }
}
