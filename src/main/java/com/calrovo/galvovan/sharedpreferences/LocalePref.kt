/*
 * Persists a locale string in DataStore. Its default is the device's preferred locale, formatted
 * by isoToRallyLocale.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.core.os.LocaleListCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.sharedpreferences.core.StringPersistentPreference

import java.util.Locale

import timber.log.Timber

class LocalePref(dataStore: DataStore<Preferences>) {

  /**
   * The default is computed once when the object is built. It comes from the first adjusted
   * default locale or, if that is null, Locale.getDefault().
   */
  private val rallyLocale = StringPersistentPreference(
    dataStore,
    "LocalePref.rallyLocale",
    isoToRallyLocale(
      LocaleListCompat.getAdjustedDefault().get(0) ?: Locale.getDefault()
    )
  )

  // Formats the locale as "language-country", e.g. "en-US".
  private fun isoToRallyLocale(locale: Locale): String {
    Timber.d("Locale: $locale")
    Timber.d("Rally Locale: ${locale.language}-${locale.country}")
    return "${locale.language}-${locale.country}"
  }

  /**
   * Returns the stored string, or the construction-time default if none was saved.
   */
  suspend fun getRallyLocale() =
    rallyLocale.get()
}
