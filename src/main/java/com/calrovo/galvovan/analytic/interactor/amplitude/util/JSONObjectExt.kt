/*
 * Turns any value into JSON with one shared Gson instance, then copies its top-level fields into
 * an org.json object or an Amplitude Identify. A null value changes nothing.
 */
package com.calrovo.galvovan.analytic.interactor.amplitude.util

import com.amplitude.api.Identify
import com.google.gson.Gson
import org.json.JSONObject

private val gson = Gson()

fun JSONObject.merge(any: Any?) {
    if (any == null) return
    val jsonObj = any.toJsonObject()
    val keys = jsonObj.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Keys come from the Gson output, so put overwrites any same-named key already here.
        // Nested objects and arrays go in unchanged.
        when (val value = jsonObj.opt(key)) {
            is Boolean -> put(key, jsonObj.optBoolean(key))
            is String -> put(key, jsonObj.optString(key))
            is Long -> put(key, jsonObj.optLong(key))
            is Double -> put(key, jsonObj.optDouble(key))
            else -> put(key, jsonObj.opt(key))
        }
    }
}

/**
 * Sets every top-level field of the Gson-serialized value as a user property of this identify.
 * A null value leaves it unchanged.
 */
fun Identify.merge(any: Any?) {
    if (any == null) return
    val jsonObj = any.toJsonObject()
    val keys = jsonObj.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Values of any other type, such as nested objects or arrays, are set as their JSON text.
        when (val value = jsonObj.opt(key)) {
            is Boolean -> set(key, value)
            is String -> set(key, value)
            is Int -> set(key, value)
            is Long -> set(key, value)
            is Double -> set(key, value)
            else -> set(key, value.toString())
        }
    }
}

fun Any.toJsonObject(): JSONObject = JSONObject(gson.toJson(this))

fun Any.toJsonString(): String = gson.toJson(this)
