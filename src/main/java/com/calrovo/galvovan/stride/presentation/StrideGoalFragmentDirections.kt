/*
 * Builds navigation actions from the goal screen to three destinations: program detail, activity
 * detail and level change. Callers use the companion factory functions, which wrap the values in
 * private data classes that implement NavDirections. Each class's actionId picks the destination,
 * and its arguments getter copies the values into a new Bundle under fixed keys each time it is
 * read. Because these are data classes, two actions built with the same values compare equal.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import com.calrovo.galvovan.stride.navigation.R
import java.io.Serializable

class StrideGoalFragmentDirections {
  private data class ToStrideProgramDetail(
    private val activityId: String,
    private val level: String,
    private val startDate: String,
    private val levelAmount: Int,
    private val from: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_stride_program_detail

    /**
     * The keys must match the argument names the destination reads. A null "from" is still written
     * as a key that holds null, not left out.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putString("level", this.level)
        result.putInt("levelAmount", this.levelAmount)
        result.putString("from", this.from)
        return result
      }
  }

  private data class ToStrideActivityDetail(
    private val activityId: String,
    private val startDate: String,
    private val activityLevel: String?,
    private val activityType: String,
    private val programId: String?,
    private val pageIndex: Int,
    private val from: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_stride_activity_detail

    /**
     * Nullable activityLevel, programId and from are written even when null. The destination
     * therefore finds every key present.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        result.putString("activityLevel", this.activityLevel)
        result.putString("activityType", this.activityType)
        result.putString("programId", this.programId)
        result.putInt("pageIndex", this.pageIndex)
        result.putString("from", this.from)
        return result
      }
  }

  private data class ToStrideLevelChange(
    private val currentLevelName: String,
    private val newLevelName: String,
    private val activityId: String,
    private val startDate: String,
    private val mode: LevelChangeMode
  ) : NavDirections {
    override val actionId: Int = R.id.to_stride_level_change

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("currentLevelName", this.currentLevelName)
        result.putString("newLevelName", this.newLevelName)
        result.putString("activityId", this.activityId)
        result.putString("startDate", this.startDate)
        // The check is made on the LevelChangeMode class, not on the value. If the class
        // implements Parcelable, mode is stored that way; otherwise it is stored as Serializable
        // (enums always are). If it is neither, reading arguments throws, not building the action.
        if (Parcelable::class.java.isAssignableFrom(LevelChangeMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LevelChangeMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(LevelChangeMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Arguments are matched by key, so the order of the parameters here and the order in which
     * they are put into the Bundle do not need to agree.
     */
    public fun toStrideProgramDetail(
      activityId: String,
      level: String,
      startDate: String,
      levelAmount: Int,
      from: String?
    ): NavDirections = ToStrideProgramDetail(activityId, level, startDate, levelAmount, from)

    /**
     * Only activityId is required. For example, toStrideActivityDetail("a1") gives startDate "0",
     * activityType "STEPS" and pageIndex 0, with activityLevel, programId and from all null.
     */
    public fun toStrideActivityDetail(
      activityId: String,
      startDate: String = "0",
      activityLevel: String? = null,
      activityType: String = "STEPS",
      programId: String? = null,
      pageIndex: Int = 0,
      from: String? = null
    ): NavDirections = ToStrideActivityDetail(activityId, startDate, activityLevel, activityType,
        programId, pageIndex, from)

    public fun toStrideLevelChange(
      currentLevelName: String,
      newLevelName: String,
      activityId: String,
      startDate: String,
      mode: LevelChangeMode
    ): NavDirections = ToStrideLevelChange(currentLevelName, newLevelName, activityId, startDate,
        mode)
  }
}
