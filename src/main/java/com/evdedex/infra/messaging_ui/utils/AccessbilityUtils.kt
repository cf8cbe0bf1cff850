package com.evdedex.infra.messaging_ui.utils

import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.lp_structured_content.utils.getSCAccessibilityAnnounce
import com.evdedex.messaging.model.MessagingChatMessage
import org.json.JSONObject

/**
 * Get the message of the accessibility message according to message type.
 * In same message types we need to call specific accessibility announce ([accessibilityText]) and in other to have this message according to the message [MessagingChatMessage].
 */
internal fun MessagingChatMessage.getAccessibilityMessage(accessibilityText: String, context: Context): String {
    // A failed parse yields null, which becomes an empty string rather than the raw message JSON.
    val accessibilityMsg: String? = when (this.messageType) {
        MessagingChatMessage.MessageType.AGENT_URL -> "$message. $accessibilityText"
        // Any Throwable is caught. JSONObject.getString also throws when the "title" key is
        // missing.
        MessagingChatMessage.MessageType.AGENT_FORM -> try {
            with(JSONObject(this.message).getString("title")) {
                "$this. $accessibilityText"
            }
        } catch (e: Throwable) {
            LPLog.e("AccessibilityUtils",
                ErrorCode.ERR_000000A2,
                "JSONException while unpacking Agent Form.",
                e)
            null
        }
        MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT -> try {
            JSONObject(this.message).getSCAccessibilityAnnounce(context)
        } catch (e: Throwable) {
            LPLog.e("AccessibilityUtils",
                ErrorCode.ERR_000000A2,
                "JSONException while unpacking Structure content.",
                e)
            null
        }
        // Markdown hyperlinks announce only the supplied text, without the message body.
        MessagingChatMessage.MessageType.AGENT_MARKDOWN_HYPERLINK -> accessibilityText
        else -> message
    }
    return accessibilityMsg ?: ""
}

/**
 * Extension function to mark the view as an accessibility heading.
 */
internal fun View.markAsAccessibilityHeading(isHeading: Boolean) {
    // From API 28 the framework property is set directly. Older versions go through ViewCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        isAccessibilityHeading = isHeading
    else
        ViewCompat.setAccessibilityHeading(this, isHeading)
}
