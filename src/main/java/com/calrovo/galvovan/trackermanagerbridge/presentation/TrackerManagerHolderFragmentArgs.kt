/*
 * Holds the arguments of the tracker manager holder screen and rebuilds them from a Bundle. Any
 * key that is missing falls back to the same default the constructor uses. A key that is present
 * but holds null for a non-null String argument throws IllegalArgumentException. equals and
 * hashCode both cover all seven properties.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the tracker manager holder screen.
 */
data class TrackerManagerHolderFragmentArgs(
  val startDestination: String = " ",
  val dataType: String = " ",
  val isFtue: Boolean = false,
  val target: String? = null,
  val withManualTrackingOption: Boolean = false,
  val manualClient: String? = null,
  val trackerName: String = ""
) : NavArgs {
  /**
   * Identity is checked first, then type, then each property in declaration order, and the first
   * mismatch returns false.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TrackerManagerHolderFragmentArgs) return false
    if (startDestination != other.startDestination) return false
    if (dataType != other.dataType) return false
    if (isFtue != other.isFtue) return false
    if (target != other.target) return false
    if (withManualTrackingOption != other.withManualTrackingOption) return false
    if (manualClient != other.manualClient) return false
    if (trackerName != other.trackerName) return false
    return true
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun hashCode(): Int {
    // Each property is folded in with multiplier 31, with booleans counting as 1 or 0 and null
    // strings as 0; two instances that differ only in isFtue get hashes that differ by 31^4 =
    // 923521, since four more multiplications follow that step.
    var result = startDestination.hashCode()
    result = 31 * result + dataType.hashCode()
    result = 31 * result + (if (isFtue) 1 else 0)
    result = 31 * result + (target?.hashCode() ?: 0)
    result = 31 * result + (if (withManualTrackingOption) 1 else 0)
    result = 31 * result + (manualClient?.hashCode() ?: 0)
    result = 31 * result + trackerName.hashCode()
    return result
  }

  companion object {
    @Suppress("CAST_NEVER_SUCCEEDS")
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrackerManagerHolderFragmentArgs {
      // The class loader is set before any key is read, so the Bundle unparcels its contents with
      // this class's loader.
      bundle.classLoader = TrackerManagerHolderFragmentArgs::class.java.classLoader
      val __startDestination : String
      // containsKey tells an absent key, which takes the default, apart from a key stored as null,
      // which throws for this non-null argument.
      if (bundle.containsKey("startDestination")) {
        __startDestination = bundle.getString("startDestination") ?:
            throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value.")
      } else {
        __startDestination = " "
      }
      val __dataType : String
      if (bundle.containsKey("dataType")) {
        __dataType = bundle.getString("dataType") ?:
            throw IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.")
      } else {
        __dataType = " "
      }
      val __isFtue : Boolean
      if (bundle.containsKey("isFtue")) {
        __isFtue = bundle.getBoolean("isFtue")
      } else {
        __isFtue = false
      }
      val __target : String?
      if (bundle.containsKey("target")) {
        // Nullable arguments need no null check, so a stored null passes through unchanged.
        __target = bundle.getString("target")
      } else {
        __target = null
      }
      val __withManualTrackingOption : Boolean
      if (bundle.containsKey("withManualTrackingOption")) {
        __withManualTrackingOption = bundle.getBoolean("withManualTrackingOption")
      } else {
        __withManualTrackingOption = false
      }
      val __manualClient : String?
      if (bundle.containsKey("manualClient")) {
        __manualClient = bundle.getString("manualClient")
      } else {
        __manualClient = null
      }
      val __trackerName : String
      if (bundle.containsKey("trackerName")) {
        __trackerName = bundle.getString("trackerName") ?:
            throw IllegalArgumentException("Argument \"trackerName\" is marked as non-null but was passed a null value.")
      } else {
        // trackerName defaults to an empty string, while startDestination and dataType default to
        // a single space.
        __trackerName = ""
      }
      // Arguments are passed by position, so their order must match the constructor's parameter
      // order.
      return TrackerManagerHolderFragmentArgs(__startDestination, __dataType, __isFtue,
          __target, __withManualTrackingOption, __manualClient, __trackerName)
    }
  }
}
