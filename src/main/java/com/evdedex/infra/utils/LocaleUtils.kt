package com.evdedex.infra.utils

import java.util.Locale

/**
 * The locale the SDK formats dates and times in (the device's current one).
 */
class LocaleUtils private constructor() {
    val locale: Locale
        get() = Locale.getDefault()

    companion object {
        private val instance = LocaleUtils()

        @JvmStatic
        fun getInstance(): LocaleUtils = instance
    }
}
