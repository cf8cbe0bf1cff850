/*
 * Builds the navigation actions that leave the tracker details screen, each as a NavDirections
 * that pairs a resource action id with a Bundle of arguments. Callers use the companion factory
 * methods, since the argument-carrying classes are private. Two actions carry no arguments and use
 * ActionOnlyNavDirections. Three private classes keep their values and build a fresh Bundle each
 * time arguments is read. Their equality, hashing and toString depend only on the class and its
 * argument values, so two objects of one class with equal values compare equal.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class TrackerDetailsFragmentDirections {
  private class ToTrackerRemovedStatus(
    private val title: String,
    private val message: String,
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_removed_status

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes a caller makes to one returned bundle do
        // not show up in later reads.
        val result = Bundle()
        // The key strings here are the names the destination must use to read the values back.
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToTrackerRemovedStatus) return false
      if (this.title != other.title) return false
      if (this.message != other.message) return false
      return true
    }

    override fun hashCode(): Int {
      // The hash combines both fields as 31 * title hash + message hash, and Int overflow simply
      // wraps. For example, hashes of 2 and 3 give 65.
      var result = title.hashCode()
      result = 31 * result + message.hashCode()
      return result
    }

    override fun toString(): String {
      return "ToTrackerRemovedStatus(title=$title, message=$message)"
    }
  }

  private class ToTrackerSetupStatus(
    private val title: String,
    private val message: String,
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_setup_status

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToTrackerSetupStatus) return false
      if (this.title != other.title) return false
      if (this.message != other.message) return false
      return true
    }

    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + message.hashCode()
      return result
    }

    override fun toString(): String {
      return "ToTrackerSetupStatus(title=$title, message=$message)"
    }
  }

  private class ToTrackerLearnMore(
    private val trackerName: String,
    private val isEntryPage: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracker_learn_more

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The tracker name goes in as a string and the flag as a boolean, under the keys
        // "trackerName" and "isEntryPage".
        result.putString("trackerName", this.trackerName)
        result.putBoolean("isEntryPage", this.isEntryPage)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToTrackerLearnMore) return false
      if (this.trackerName != other.trackerName) return false
      if (this.isEntryPage != other.isEntryPage) return false
      return true
    }

    override fun hashCode(): Int {
      var result = trackerName.hashCode()
      // The Boolean adds 1 or 0. For example, a name hash of 5 with isEntryPage true gives 31 * 5
      // + 1 = 156.
      result = 31 * result + (if (isEntryPage) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "ToTrackerLearnMore(trackerName=$trackerName, isEntryPage=$isEntryPage)"
    }
  }

  companion object {
    /**
     * Action-only directions put just the id and no arguments.
     */
    fun toSeeMoreInfo(): NavDirections = ActionOnlyNavDirections(R.id.to_see_more_info)

    fun toTrackerRemovedStatus(title: String, message: String): NavDirections =
        ToTrackerRemovedStatus(title, message)

    fun toTrackerSetupStatus(title: String, message: String): NavDirections =
        ToTrackerSetupStatus(title, message)

    fun toGoogleFitConnect(): NavDirections = ActionOnlyNavDirections(R.id.to_google_fit_connect)

    /**
     * When isEntryPage is omitted it defaults to false, so the bundle then holds false under
     * "isEntryPage".
     */
    fun toTrackerLearnMore(trackerName: String, isEntryPage: Boolean = false): NavDirections =
        ToTrackerLearnMore(trackerName, isEntryPage)
  }
}
