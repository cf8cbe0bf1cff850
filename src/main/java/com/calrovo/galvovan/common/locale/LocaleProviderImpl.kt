/*
 * Returns the system configuration's first locale; the string form is that locale's toString, such
 * as en_US.
 */
package com.calrovo.galvovan.common.locale

import android.content.res.Resources
import java.util.Locale

/**
 * @suppress
 */
internal object LocaleProviderImpl : LocaleProvider {
    override fun getLocaleString(): String = getLocale().toString()
    override fun getLocale(): Locale = Resources.getSystem().configuration.locales[0]
}
