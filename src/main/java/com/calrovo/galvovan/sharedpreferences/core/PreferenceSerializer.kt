package com.calrovo.galvovan.sharedpreferences.core

import java.lang.reflect.Type

/**
 * Turns stored objects into text and back.
 */
interface PreferenceSerializer {
    fun serialize(value: Any): String

    fun deserialize(serializedValue: String, type: Type): Any
}
