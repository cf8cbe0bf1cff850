/*
 * Keeps a per-brand welcome message and its frequency in a store and answers reads with a fallback
 * default, and it schedules broadcasts that announce a new welcome message for a brand.
 * newInstance connects the parts: the store from getWelcomeMessagePreferences, a broadcast sender,
 * the default message from Messaging, and a delay read from Configuration.
 * requestNewWelcomeMessage and cancelTimeoutTasks share pendingRequests and lock on the same
 * instance. Call dispose last, because submitting to the executor after shutdown throws
 * RejectedExecutionException.
 */
package com.evdedex.messaging.wm

import android.content.SharedPreferences
import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.messaging.Manifest
import com.evdedex.infra.messaging.R
import com.evdedex.infra.model.LPWelcomeMessage
import com.evdedex.messaging.Messaging
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class WelcomeMessageManager private constructor(
    private val sharedPreferences: SharedPreferences,
    private val responseSender: (brandId: String) -> Unit,
    private val defaultWelcomeMessageProvider: () -> LPWelcomeMessage,
    private val timeOutProvider: () -> Long
) {

    /**
     * A single thread runs the tasks, so broadcasts fire one at a time in order.
     */
    private val requestsExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds only delayed requests; immediate ones are not tracked and cannot be cancelled.
     */
    private val pendingRequests = mutableListOf<ScheduledFuture<*>>()

    @Synchronized
    fun requestNewWelcomeMessage(brandId: String) {
        // The provider is read on each request, so a changed delay applies to the next call.
        val delaySeconds = timeOutProvider()
        val task = NotifierTask(brandId, responseSender)
        if (delaySeconds <= 0L) {
            // Immediate
            requestsExecutor.execute(task)
        } else {
            val request = requestsExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS)
            pendingRequests += request
        }
    }

    @Synchronized
    fun cancelTimeoutTasks() {
        for (request in pendingRequests) {
            if (request.isCancelled || request.isDone) {
                continue
            }

            // Passing true interrupts the task if it is already running.
            request.cancel(true)
        }
        // The list is emptied, so finished and cancelled futures are dropped too.
        pendingRequests.clear()
    }

    fun clearWelcomeMessage() {
        sharedPreferences.edit().clear().commit()
    }

    fun getWelcomeMessageFrequency(brandId: String): LPWelcomeMessage.MessageFrequency {
        val welcomeMessage = defaultWelcomeMessageProvider()

        // A missing key yields -1, which selects the default frequency below.
        val frequency = sharedPreferences.getInt("welcome.message.frequency" + brandId, -1)
        // Only 0 and 1 are read from the store, so a stored 1 gives fromOrdinal(1), while 2 or -1
        // give the default's frequency.
        return if (frequency < 0 || frequency >= 2) {
            welcomeMessage.messageFrequency
        } else {
            LPWelcomeMessage.MessageFrequency.fromOrdinal(frequency)
        }
    }

    fun getWelcomeMessage(brandId: String): LPWelcomeMessage {
        // Blank content falls back to the default, and so does stored JSON whose "content" is
        // blank.
        val messageContent = sharedPreferences.getString("welcome.message" + brandId, "")
        return if (messageContent.isNullOrBlank()) {
            defaultWelcomeMessageProvider()
        } else {
            val storedMessage = createWelcomeMessageFromJson(messageContent)
            if (storedMessage.welcomeMessage.isNullOrBlank()) {
                null
            } else {
                storedMessage
            } ?: defaultWelcomeMessageProvider()
        }
    }

    fun dispose() {
        // Delayed tasks that are already scheduled still run after shutdown under the executor's
        // default policy.
        requestsExecutor.shutdown()
    }

    private class NotifierTask(
        private val brandId: String,
        private val intentSender: (brandId: String) -> Unit
    ) : Runnable {

        override fun run() {
            intentSender(brandId)
        }
    }

    companion object {

        internal val Messaging.defaultWelcomeMessage: LPWelcomeMessage
            get() {
                val defaultWelcomeMessage = conversationViewParams.lpWelcomeMessage
                // A blank configured message is replaced by the lp_first_message string resource.
                if (defaultWelcomeMessage.welcomeMessage.isNullOrBlank()) {
                    val appContext = applicationContext
                    val fallbackHelloMessage = appContext.getString(R.string.lp_first_message)
                    return LPWelcomeMessage(fallbackHelloMessage)
                } else {
                    return defaultWelcomeMessage
                }
            }

        private fun createWelcomeMessageFromJson(content: String): LPWelcomeMessage {
            // Malformed stored text makes JSONObject throw, and this method does not catch it.
            val json = JSONObject(content)
            val welcomeMessage = LPWelcomeMessage(json.optString("content"))
            // A missing "frequency" defaults to the FIRST_TIME_CONVERSATION ordinal.
            welcomeMessage.messageFrequency = LPWelcomeMessage.MessageFrequency.fromOrdinal(json.optInt("frequency", LPWelcomeMessage.MessageFrequency.FIRST_TIME_CONVERSATION.ordinal))
            welcomeMessage.messageOptions = json.optJSONArray("actions")?.toMessageOptions() ?: listOf()
            return welcomeMessage
        }

        @JvmStatic
        fun newInstance(messaging: Messaging): WelcomeMessageManager {
            val appContext = messaging.applicationContext
            return WelcomeMessageManager(
                appContext.getWelcomeMessagePreferences(),
                { brandId: String ->
                    val intent = LPWelcomeMessageManager.newIntent(appContext, brandId)
                    appContext.sendBroadcast(intent, Manifest.permission.INTERNAL_BROADCAST)
                },
                {
                    messaging.defaultWelcomeMessage
                },
                {
                    // The integer is taken as seconds, and zero or less means the broadcast is
                    // sent at once.
                    Configuration.getInteger(R.integer.lp_welcome_message_delay_in_seconds).toLong()
                }
            )
        }
    }
}
