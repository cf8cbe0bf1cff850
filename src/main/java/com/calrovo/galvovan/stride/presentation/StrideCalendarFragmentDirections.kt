/*
 * Builds the navigation requests that leave the calendar screen. Each public factory in the
 * companion returns a NavDirections, whose actionId picks the navigation action and whose
 * arguments getter packs its fields into a Bundle under fixed string keys. Three private data
 * classes carry the values their destinations need. The legend destination needs no values, so it
 * uses ActionOnlyNavDirections. If a key string changes here, it must also change wherever the
 * destination reads that Bundle.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import com.calrovo.galvovan.stride.navigation.R
import java.io.Serializable

class StrideCalendarFragmentDirections {

    /**
     * Nullable fields are still written under their keys with a null value. The destination
     * therefore finds the key present, but getString returns null.
     */
    private data class ToStrideActivityDetail(
        val activityId: String,
        val startDate: String,
        val activityLevel: String?,
        val activityType: String,
        val programId: String?,
        val pageIndex: Int,
        val from: String?,
    ) : NavDirections {
        override val actionId = R.id.to_stride_activity_detail

        /**
         * The getter builds a new Bundle on every read, so changing a returned Bundle does not
         * affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString(("activityId"), this.activityId)
                result.putString("startDate", this.startDate)
                result.putString("activityLevel", this.activityLevel)
                result.putString("activityType", this.activityType)
                result.putString("programId", this.programId)
                result.putInt("pageIndex", this.pageIndex)
                result.putString("from", this.from)
                return result
            }
    }

    /**
     * isFtue is stored as a Boolean and the other values as strings. currentLevel and from may be
     * null.
     */
    private data class ToStrideGoalFragment(
        val activityId: String,
        val startDate: String,
        val isFtue: Boolean,
        val currentLevel: String?,
        val from: String?
    ) : NavDirections {
        override val actionId = R.id.to_stride_goal_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("activityId", this.activityId)
                result.putString("startDate", this.startDate)
                result.putBoolean("isFtue", this.isFtue)
                result.putString("currentLevel", this.currentLevel)
                result.putString("from", this.from)
                return result
            }
    }

    /**
     * Only mode is not a plain string, so it needs the type check below.
     */
    private data class ToStrideLevelChangeFragment(
        val currentLevelName: String,
        val newLevelName: String,
        val activityId: String,
        val startDate: String,
        val mode: LevelChangeMode,
    ) : NavDirections {
        override val actionId = R.id.to_stride_level_change_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("currentLevelName", this.currentLevelName)
                result.putString("newLevelName", this.newLevelName)
                result.putString("activityId", this.activityId)
                result.putString("startDate", this.startDate)
                // The choice is made at runtime from LevelChangeMode's class. Parcelable is tried
                // first, then Serializable. A type that is neither throws
                // UnsupportedOperationException, but only when arguments is read, not when the
                // object is built.
                if (Parcelable::class.java.isAssignableFrom(LevelChangeMode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LevelChangeMode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    throw UnsupportedOperationException(LevelChangeMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    companion object {
        /**
         * With only an activityId, for example toStrideActivityDetail("a1"), the Bundle holds
         * startDate "0", activityType "STEPS" and pageIndex 0. The activityLevel, programId and
         * from values are stored as null.
         */
        fun toStrideActivityDetail(
            activityId: String,
            startDate: String = "0",
            activityLevel: String? = null,
            activityType: String = "STEPS",
            programId: String? = null,
            pageIndex: Int = 0,
            from: String? = null
        ): NavDirections {
            return ToStrideActivityDetail(
                activityId,
                startDate,
                activityLevel,
                activityType,
                programId,
                pageIndex,
                from
            )
        }

        /**
         * The legend action takes no arguments, so only the action id is sent.
         */
        fun toStrideLegendFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_stride_legend_fragment)
        }

        /**
         * isFtue defaults to true, so callers who are not in the first-time flow must pass false
         * themselves.
         */
        fun toStrideGoalFragment(
            activityId: String,
            startDate: String,
            isFtue: Boolean = true,
            currentLevel: String? = null,
            from: String? = null
        ): NavDirections {
            return ToStrideGoalFragment(activityId, startDate, isFtue, currentLevel, from)
        }

        /**
         * Every value is required here, with no defaults. The Bundle is only built later, when
         * arguments is read.
         */
        fun toStrideLevelChangeFragment(
            currentLevelName: String,
            newLevelName: String,
            activityId: String,
            startDate: String,
            mode: LevelChangeMode,
        ): NavDirections {
            return ToStrideLevelChangeFragment(
                currentLevelName,
                newLevelName,
                activityId,
                startDate,
                mode
            )
        }
    }

}
