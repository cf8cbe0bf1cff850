/*
 * Supplies the welcome-message store and turns JSON into message options. The store is a
 * SharedPreferences built on the content resolver, which uses one content URI per key and value
 * type for both reads and writes.
 */
package com.evdedex.messaging.wm

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.evdedex.infra.model.MessageOption
import com.evdedex.infra.model.deserializeStyleFromJson
import com.evdedex.messaging.wm.core.MultiProcessStore
import com.evdedex.messaging.wm.impl.MultiProcessEditorHelperImpl
import com.evdedex.messaging.wm.impl.ValueReaderImpl
import com.evdedex.messaging.wm.impl.contentUriOf
import org.json.JSONArray
import org.json.JSONObject

internal fun Context.getWelcomeMessagePreferences(): SharedPreferences {

    val getContentUri: (String, String) -> Uri = { key, type ->
        contentUriOf(
            this,
            key,
            type
        )
    }

    return MultiProcessStore(
        MultiProcessEditorHelperImpl(contentResolver, getContentUri),
        ValueReaderImpl(contentResolver, getContentUri)
    )
}

/**
 * Missing text or value fields become empty strings, missing metadata becomes an empty array, and
 * a missing style becomes null.
 */
internal fun JSONObject.optionFromJson() =
    MessageOption(
        optString("action.text"),
        optString("action.value"),
        optJSONArray("action.metadata") ?: JSONArray(),
        optJSONObject("action.style")?.deserializeStyleFromJson()
    )

/**
 * The options keep the array's order, and an element that is not a JSON object makes getJSONObject
 * throw.
 */
internal fun JSONArray.toMessageOptions(): List<MessageOption> =
    (0 until this.length())
        .asSequence()
        .map { getJSONObject(it) }
        .map { it.optionFromJson() }
        .toList()
