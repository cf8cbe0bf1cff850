/*
 * Groups typed preferences that all read and write one DataStore. Each uses its own
 * "FtuePref."-prefixed key and returns its default until a value is stored. Besides the store, the
 * constructor takes partner config, app info and a clock, which the class keeps as private fields.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.PartnerClientConfig
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.IntegerPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.LongPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference
import com.calrovo.galvovan.sharedpreferences.core.StringPersistentPreference

import java.time.Clock
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope

class FtuePref(
  dataStore: DataStore<Preferences>,
  private val partnerClientConfig: PartnerClientConfig,
  private val appInfo: AppInfo,
  private val clock: Clock
) {

  /**
   * Created only on first access, so building the class starts no coroutine scope.
   */
  private val mainScope by lazy {
    MainScope()
  }

  val apiLastCalled: Preference<Long> = LongPersistentPreference(dataStore,"FtuePref.apiLastCalled",0L)

  private val showWhatsNewScreen: Preference<Boolean> = BooleanPersistentPreference(dataStore,"FtuePref.showWhatsNewScreen",true)

  private val lastShownFeatureAnnouncementAppVersion: Preference<String> =
    StringPersistentPreference(dataStore,
      "FtuePref.lastShownFeatureAnnouncementAppVersion",
      "")

  /**
   * The key string ends in "TargetVersion" and does not match the field name. Changing that string
   * would stop reading values already stored under it.
   */
  private val lastShownFeatureAnnouncementTargetAppVersion: Preference<String> =
    StringPersistentPreference(dataStore,
      "FtuePref.lastShownFeatureAnnouncementTargetVersion",
      "")
  private val isRallyChampionEnabled = BooleanPersistentPreference(dataStore,"FtuePref.isRallyChampionEnabled",false)

  private val rallyChampionLastShown = LongPersistentPreference(dataStore,"FtuePref.rallyChampionLastShown",0L)

  private val rallyChampionAttempts = IntegerPersistentPreference(dataStore,"FtuePref.rallyChampionAttempts",0)

  /**
   * Stored as the enum's lowercase value string, defaulting to "always". Existing stored states
   * only match while the enum strings below stay unchanged.
   */
  private val rallyChampionState = StringPersistentPreference(dataStore,"FtuePref.rallyChampionState",RallyChampionState.ALWAYS.value)
  private val notificationRationaleSkipped = BooleanPersistentPreference(dataStore,"FtuePref.notificationRationaleSkipped",false)

  /**
   * Each constant's value is the exact text written to rallyChampionState.
   */
  enum class RallyChampionState(val value: String) {
    ALWAYS("always"),
    CLOSED("closed"),
    NOT_NOW("not_now"),
    NEVER("never")
  }

  /**
   * Ninety days is 90 × 86,400,000 ms = 7,776,000,000 ms, held as a Long.
   */
  companion object {
    // ninety days in millis
    private val NINETY_DAYS = TimeUnit.DAYS.toMillis(90)
  }
}
