/*
 * Holds the five navigation arguments of the level change screen, with value equality and a way to
 * rebuild them from a Bundle. Every argument is required and non-null. fromBundle checks the
 * arguments in field order and throws on the first one that is missing or null. The fragment gets
 * an instance through navArgs.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import java.io.Serializable

public class StrideLevelChangeFragmentArgs(
  public val currentLevelName: String,
  public val newLevelName: String,
  public val activityId: String,
  public val startDate: String,
  public val mode: LevelChangeMode,
) : NavArgs {
  /**
   * Equality needs the exact same runtime class and all five fields equal, so a subclass instance
   * never equals a plain one.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as StrideLevelChangeFragmentArgs

    if (currentLevelName != other.currentLevelName) return false
    if (newLevelName != other.newLevelName) return false
    if (activityId != other.activityId) return false
    if (startDate != other.startDate) return false
    if (mode != other.mode) return false

    return true
  }

  /**
   * Combines the five hashes with the multiplier 31, in the same order equals compares them, so
   * equal arguments give equal hashes. Int overflow during the multiply wraps around silently.
   */
  override fun hashCode(): Int {
    var result = currentLevelName.hashCode()
    result = 31 * result + newLevelName.hashCode()
    result = 31 * result + activityId.hashCode()
    result = 31 * result + startDate.hashCode()
    result = 31 * result + mode.hashCode()
    return result
  }

  override fun toString(): String =
      """StrideLevelChangeFragmentArgs(currentLevelName=$currentLevelName, newLevelName=$newLevelName, activityId=$activityId, startDate=$startDate, mode=$mode)"""

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): StrideLevelChangeFragmentArgs {
      // The class loader is set before any read, so the mode value can be rebuilt from the Bundle
      // with this class's loader.
      bundle.setClassLoader(StrideLevelChangeFragmentArgs::class.java.getClassLoader())
      val __currentLevelName : String?
      if (bundle.containsKey("currentLevelName")) {
        __currentLevelName = bundle.getString("currentLevelName")
        if (__currentLevelName == null) {
          throw IllegalArgumentException("Argument \"currentLevelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentLevelName\" is missing and does not have an android:defaultValue")
      }
      val __newLevelName : String?
      if (bundle.containsKey("newLevelName")) {
        __newLevelName = bundle.getString("newLevelName")
        if (__newLevelName == null) {
          throw IllegalArgumentException("Argument \"newLevelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newLevelName\" is missing and does not have an android:defaultValue")
      }
      val __activityId : String?
      if (bundle.containsKey("activityId")) {
        __activityId = bundle.getString("activityId")
        if (__activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      val __startDate : String?
      if (bundle.containsKey("startDate")) {
        __startDate = bundle.getString("startDate")
        if (__startDate == null) {
          throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
      }
      val __mode : LevelChangeMode?
      if (bundle.containsKey("mode")) {
        // The mode is read with the untyped get and then cast. An enum is Serializable, so it
        // passes this check. A stored value of some other type would fail the cast with
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(LevelChangeMode::class.java) ||
            Serializable::class.java.isAssignableFrom(LevelChangeMode::class.java)) {
          __mode = bundle.get("mode") as LevelChangeMode?
        } else {
          // This branch throws even though the key is present, because the type itself cannot be
          // carried in a Bundle.
          throw UnsupportedOperationException(LevelChangeMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mode == null) {
          throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
      }
      // Every local has been null-checked by this point, so smart casts let them be passed as
      // non-null constructor arguments.
      return StrideLevelChangeFragmentArgs(__currentLevelName, __newLevelName, __activityId,
          __startDate, __mode)
    }
  }
}
