package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.PushNotificationService
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException

/**
 * An anonymous object with no overrides, so every call forwards to the SendBird statics.
 */
class SendBirdPushNotificationServiceImpl(
    private val sendBird: SendBirdLibraryMethodWrapper = object: SendBirdLibraryMethodWrapper{}
) : PushNotificationService {

    /**
     * Push token waiting to be registered with SendBird.
     *
     * Is set to null, together with [callback], once SendBird reports a successful registration.
     */
    private var token: String? = null
    private var callback: ((Boolean, Exception?) -> Unit)? = null

    /**
     * Called once the chat service is connected; registers the pending push token, if any.
     */
    internal fun onConnectedToChatService() {
        registerWithSendBird()
    }

    /**
     * Hands the pending push token to SendBird for the current user and reports the outcome
     * to [callback].
     */
    private fun registerWithSendBird() {

        // With no pending token nothing is registered and callback is not invoked.
        token?.let{ token ->
            sendBird.registerPushTokenForCurrentUser(
                token,
                SendBird.RegisterPushTokenWithStatusHandler { status: SendBird.PushTokenRegistrationStatus?,
                e: SendBirdException? ->

                val success = status == SendBird.PushTokenRegistrationStatus.SUCCESS

                // Failures are reported but keep token and callback, so the next connection
                // retries.
                callback?.invoke(success, e)

                if(success) {

                    // this. is required because the lambda parameter shadows the property.
                    this.token = null
                    this.callback = null
                }
            })
        }
    }
}
