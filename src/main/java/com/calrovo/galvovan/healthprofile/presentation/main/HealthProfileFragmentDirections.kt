/*
 * Builds NavDirections for two navigation actions out of the health-profile screen. Each companion
 * factory wraps its parameters in a private data class. That class's actionId names the action,
 * and its arguments getter packs every field into a Bundle under fixed keys. Callers only ever see
 * the NavDirections interface, so the concrete classes stay hidden.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.os.Bundle

import androidx.navigation.NavDirections

import com.calrovo.galvovan.healthprofile.navigation.R

/**
 * The private constructor prevents instances, so all use goes through the companion factories.
 */
class HealthProfileFragmentDirections private constructor() {
  private data class ToMiniSurvey(
    private val surveyId: String,
    private val surveyHeader: String,
    private val force: Boolean,
    private val isHealthSurvey: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_miniSurvey

    public override val arguments: Bundle
      @SuppressWarnings("MagicNumber")
      get() {
        // A fresh Bundle is built on each read of arguments, so changing a returned Bundle does
        // not affect this object or later reads.
        val result = Bundle()
        result.putString("surveyId", this.surveyId)
        result.putString("surveyHeader", this.surveyHeader)
        result.putBoolean("force", this.force)
        result.putBoolean("isHealthSurvey", this.isHealthSurvey)
        return result
      }
  }

  /**
   * The toHealthFactorDetail factory below passes all six values, so these property defaults are
   * not reached through it.
   */
  private data class ToHealthFactorDetail(
    private val indicator: String = "false",
    private val title: String = "false",
    private val acuity: String = "true",
    private val description: String = "true",
    private val isHaScoreEnable: Boolean = false,
    private val isFromUhc: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.toHealthFactorDetail

    public override val arguments: Bundle
      @SuppressWarnings("MagicNumber")
      get() {
        val result = Bundle()
        result.putString("indicator", this.indicator)
        result.putString("title", this.title)
        result.putString("acuity", this.acuity)
        result.putString("description", this.description)
        result.putBoolean("isHaScoreEnable", this.isHaScoreEnable)
        result.putBoolean("isFromUhc", this.isFromUhc)
        return result
      }
  }

  public companion object {
    /**
     * force and isHealthSurvey default to false, so toMiniSurvey("id", "Header") yields a Bundle
     * with both flags false.
     */
    public fun toMiniSurvey(
      surveyId: String,
      surveyHeader: String,
      force: Boolean = false,
      isHealthSurvey: Boolean = false,
    ): NavDirections = ToMiniSurvey(surveyId, surveyHeader, force, isHealthSurvey)

    public fun toHealthFactorDetail(
      indicator: String,
      title: String,
      acuity: String,
      description: String,
      isHaScoreEnable: Boolean,
      isFromUhc: Boolean,
    ): NavDirections = ToHealthFactorDetail(indicator, title, acuity, description, isHaScoreEnable,
        isFromUhc)
  }
}
