/*
 * Launches the chat library from React Native and relays its callbacks to JS. The token lives in a
 * field that authTokenCallback reads when the library calls it, so setAccessToken can change it
 * after launch, though launchChat also overwrites it from its config. Each chat callback becomes a
 * named event with a JSON string payload on the shared emitter. Each launch restarts the session
 * timer.
 */
package com.mobile.uhc

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telreren.android.chat.ChatLibrary
import com.telreren.android.chat.bundle.ChatLibraryCTA
import com.telreren.android.chat.bundle.ChatLibraryConfiguration

/**
 * Opens the chat library from JS. Chat's outcomes reach JS through the shared event emitter, and
 * opening chat counts as activity for the idle-logout session timer.
 */
@ReactModule(name = ChatNativeModule.NAME)
class ChatNativeModule(
    ctx: ReactApplicationContext,
    private val eventEmitter: LowaEventEmitter,
    private val timerService: LowaTimerService
) : ReactContextBaseJavaModule(ctx) {

    /**
     * Read afresh by authTokenCallback on each call rather than captured at launch.
     */
    private var accessToken: String? = null

    override fun getName(): String = NAME

    @ReactMethod
    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    /** config: baseUrl and access_token, optionally intent, adviserType, portalPage and helpCenterUrl. */
    @ReactMethod
    fun launchChat(config: ReadableMap) {
        // Without a foreground activity, nothing launches and the timer is not reset.
        val activity = currentActivity ?: return
        // A missing baseUrl becomes an empty string, which the lambda below captures once.
        val baseUrl = config.getString("baseUrl").orEmpty()
        // Replaces any token set earlier through setAccessToken.
        accessToken = config.getString("access_token")
        timerService.resetSessionTimer()
        // A 401 becomes ClientHTTPError with a message object. Unread messages pass their
        // toString, minimising and ending send an empty object, and analytics calls are wrapped
        // under adobeEvent or amplitudeEvent in one AnalyticsEvent. Optional keys are checked with
        // hasKey, so absent ones become null.
        ChatLibrary.launch(
            activity,
            ChatLibraryConfiguration(
                baseUrlCallback = { baseUrl },
                logNetworkCalls = false,
                authTokenCallback = { accessToken },
                unauthorizedCallback = {
                    val error = JsonObject().apply { addProperty("message", "401 error occurred") }
                    eventEmitter.sendEvent("ClientHTTPError", Gson().toJson(error))
                },
                unreadMessageCallback = { eventEmitter.sendEvent("ChatUnreadMessage", it.toString()) },
                unreadMessageCountCallback = null,
                onChatMinimizedCallback = { eventEmitter.sendEvent("ChatMinimized", "{}") },
                onChatEndedCallback = { eventEmitter.sendEvent("ChatEnded", "{}") },
                logAnalyticsToAdobe = { eventEmitter.sendEvent("AnalyticsEvent", Gson().toJson(mapOf("adobeEvent" to it))) },
                logAnalyticsToAmplitude = { eventEmitter.sendEvent("AnalyticsEvent", Gson().toJson(mapOf("amplitudeEvent" to it))) },
                productVariant = ChatLibraryConfiguration.ProductVariant.UHC,
                log = null,
                transcriptEnabled = true,
                outageErrorEnabled = true,
                helpCenterUrl = if (config.hasKey("helpCenterUrl")) config.getString("helpCenterUrl") else null,
                playSound = null,
                soundToggleState = { false },
                onSoundToggled = null
            ),
            cta = ChatLibraryCTA(
                intent = if (config.hasKey("intent")) config.getString("intent") else null,
                adviserType = if (config.hasKey("adviserType")) config.getString("adviserType") else null
            ),
            portalPage = if (config.hasKey("portalPage")) config.getString("portalPage") else null
        )
    }

    @ReactMethod
    fun exitChat() {
        ChatLibrary.exitChatScreensWithKoinTearDown()
    }

    companion object {
        const val NAME = "ChatNativeModule"
    }
}
