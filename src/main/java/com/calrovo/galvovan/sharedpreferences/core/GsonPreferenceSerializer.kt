/*
 * Turns preference values into JSON strings and back, using the supplied Gson instance.
 */
package com.calrovo.galvovan.sharedpreferences.core

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Gson implementation of a [PreferenceSerializer].
 */
class GsonPreferenceSerializer(private val gson: Gson) : PreferenceSerializer {
    override fun serialize(value: Any): String = gson.toJson(value)
    /**
     * The Type argument lets Gson rebuild generic values such as lists.
     */
    override fun deserialize(serializedValue: String, type: Type): Any =
        gson.fromJson<Any>(serializedValue, type)
}
