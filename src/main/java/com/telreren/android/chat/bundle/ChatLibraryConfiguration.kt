package com.telreren.android.chat.bundle

import com.telreren.android.chat.analytics.AdobeTrackingEvent
import com.telreren.android.chat.analytics.AmplitudeTrackingEvent

/**
 * An object set up before Rally Chat can be used, which contains things like base URL and auth tokens.
 * Requires the following to be set up before class can be initialized:
 *  1) Base URL
 *  2) Auth token
 *  3) Product variant
 *  4) Sound toggle state
 * The rest is optional.
 */
data class ChatLibraryConfiguration(

    /**
     * The BASE url for your chat hosting.
     * Please do NOT include the chat portion.
     */
    val baseUrlCallback: () -> String,

    /**
     * Whether to log the network calls performed through the Chat library.
     */
    val logNetworkCalls: Boolean,

    /**
     * Supplies the auth token used by the Chat library.
     */
    val authTokenCallback: suspend () -> String?,

    /**
     * A callback that is fired upon being unauthorized.
     * It is up to the implementing app to perform logout and login actions.
     */
    val unauthorizedCallback: (() -> Unit)?,

    /**
     * A callback for knowing if unread messages are present in an unopened chat.
     */
    val unreadMessageCallback: ((Boolean) -> Unit)?,

    /**
     * A callback for knowing how many unread messages are present in an unopened chat.
     */
    val unreadMessageCountCallback: ((Int) -> Unit)?,

    /**
     * A callback for knowing when Chat is minimized.
     */
    val onChatMinimizedCallback: (() -> Unit)?,

    /**
     * A callback for knowing when Chat ended.
     */
    val onChatEndedCallback: (() -> Unit)?,

    /**
     * A callback for reporting when analytics event is fired.
     */
    val logAnalyticsToAdobe: ((AdobeTrackingEvent) -> Unit)?,

    /**
     * A callback for reporting when analytics event is fired.
     */
    val logAnalyticsToAmplitude: ((AmplitudeTrackingEvent) -> Unit)?,

    /**
     * The product variant of the app in which Rally Chat will be integrated
     */
    val productVariant: ProductVariant,

    /**
     * A callback for exceptions and runtime errors that happen within the Chat Library.
     */
    val log: ((ErrorEvent) -> Unit)?,

    val transcriptEnabled: Boolean,
    val outageErrorEnabled: Boolean,

    /**
     * A link to the help center.
     */
    val helpCenterUrl: String?,

    /**
     * A callback for playing the chat sound.
     */
    val playSound: (() -> Unit)?,

    /**
     * Returns whether the chat sound is enabled.
     */
    val soundToggleState: (() -> Boolean),

    /**
     * Callback triggered when the sound is toggled.
     */
    val onSoundToggled: ((Boolean) -> Unit)?) {

    /**
     * Name of the chat portal page for the current product variant.
     */
    internal val internalPortalPage: String
        get() = when (productVariant) {
            // The when has no else branch, so adding a ProductVariant fails to compile until it
            // gets a page name here. The getter runs on each read, so it always follows
            // productVariant.
            ProductVariant.RALLY -> "RallyMobile-Android"
            // The page name differs from ProductVariant.value: for UHC the page is
            // "UhcMobile-Android" while value is "uhc-mobile".
            ProductVariant.UHC -> "UhcMobile-Android"
        }

    /**
     * Payload handed to the optional log callback; message may be null, so read the exception for
     * details.
     */
    data class ErrorEvent(
        val exception: Exception,
        val message: String?
    )

    /**
     * Product variants of the app hosting the Chat library.
     */
    enum class ProductVariant(val value : String) {
        /**
         * Each variant carries two strings, this value and the portal page name in
         * internalPortalPage; a new variant needs both.
         */
        UHC("uhc-mobile"),
        RALLY("rally-mobile")
    }
}
