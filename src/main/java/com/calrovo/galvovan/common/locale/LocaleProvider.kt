/*
 * Locale lookup behind an interface; the factory always returns one shared object.
 */
package com.calrovo.galvovan.common.locale

import java.util.Locale

/**
 * @suppress
 */
interface LocaleProvider {
    fun getLocale(): Locale
    fun getLocaleString(): String
}

fun LocaleProvider(): LocaleProvider = LocaleProviderImpl
