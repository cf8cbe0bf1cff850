/*
 * Parses custom message data from JSON with Gson and keeps the raw text, so toString can rebuild
 * it with the link and page title.
 */
package com.telreren.android.chat.sendbird.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.telreren.android.chat.utils.ChatLogger

data class ChatCustomData(
    private var jsonString: String,
    @SerializedName("messageHref") private val messageHref: String?,
    @SerializedName("pageTitle") private val pageTitle: String?,
    @SerializedName("queueMessage") val queueMessage: String?
) {
    companion object {
        val TAG = ChatCustomData::class.simpleName

        fun fromString(jsonString: String): ChatCustomData? {
            return try {
                Gson().fromJson(jsonString, ChatCustomData::class.java).apply {
                    // This is set after parsing so toString re-reads the whole original JSON, not
                    // only the three mapped fields.
                    this.jsonString = jsonString
                }
            } catch (e: Exception) {
                // Any parse failure is logged and returns null instead of throwing.
                ChatLogger.w(TAG, "Malformed custom data json : $jsonString")
                null
            }
        }
    }

    // Returns the original JSON with messageHref and pageTitle merged in, or "" if it cannot be parsed
    override fun toString(): String = try {
        // For jsonString "{}" and pageTitle "Home", the result is {"pageTitle":"Home"}; a null
        // field is not added.
        Gson().fromJson(jsonString, JsonObject::class.java).run {
            messageHref?.let {
                addProperty("messageHref", it)
            }

            pageTitle?.let {
                addProperty("pageTitle", it)
            }

            toString()
        }
    } catch (e: Exception) {
        ""
    }
}
