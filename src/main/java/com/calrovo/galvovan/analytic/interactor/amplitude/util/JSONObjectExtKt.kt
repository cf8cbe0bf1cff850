package com.calrovo.galvovan.analytic.interactor.amplitude.util

import com.google.gson.Gson
import org.json.JSONObject

private val gson = Gson()

/**
 * WARNING: THIS MUTATES the this object
 */
fun JSONObject.merge(o: Any?) {
    // A null argument leaves this object unchanged.
    if (o == null) {
        return
    }

    // Gson round-trip: only fields Gson serializes are merged, and any key already present here is
    // overwritten.
    val other = o.toJsonObject()
    for (key in other.keys()) {
        when (other.opt(key)) {
            is Boolean -> put(key, other.optBoolean(key))
            is String -> put(key, other.optString(key))
            is Long -> put(key, other.optLong(key))
            is Double -> put(key, other.optDouble(key))
            else -> put(key, other.opt(key))
        }
    }
}
fun Any.toJsonObject(): JSONObject = JSONObject(gson.toJson(this))
fun Any.toJsonString(): String = gson.toJson(this)
