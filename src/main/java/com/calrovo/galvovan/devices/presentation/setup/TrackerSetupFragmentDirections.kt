/*
 * Builds the navigation actions that leave the tracker setup screen. Each companion factory wraps
 * its arguments in a NavDirections object: the actionId picks the destination, and the arguments
 * getter packs the values into a Bundle under fixed string keys. Those keys must match what the
 * receiving screen reads. For the success action, TrackerSetupSuccessFragmentArgs.fromBundle reads
 * "partnerDisplayName", "isFtue" and "sendConsentEvent". The Google Fit action carries no values,
 * so it uses ActionOnlyNavDirections.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class TrackerSetupFragmentDirections {
    private data class ToTrackerAuth(val oauthUrl: String, val trackerDisplayName: String, val partner: String) :
            NavDirections {
        override val actionId: Int = R.id.to_tracker_auth

        /**
         * A new Bundle is built on every read, so edits to one returned Bundle never reach the
         * next.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("oauthUrl", this.oauthUrl)
                result.putString("trackerDisplayName", this.trackerDisplayName)
                result.putString("partner", this.partner)
                return result
            }
    }

    private data class ToTrackerSetupSuccess(
        val partnerDisplayName: String,
        val isFtue: Boolean,
        val sendConsentEvent: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.to_tracker_setup_success

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("partnerDisplayName", this.partnerDisplayName)
                result.putBoolean("isFtue", this.isFtue)
                result.putBoolean("sendConsentEvent", this.sendConsentEvent)
                return result
            }
    }

    /**
     * toTrackerSetupFail always passes both flags, so these defaults apply only when the class is
     * built directly.
     */
    private data class ToTrackerSetupFail(
        val isFtue: Boolean = false,
        val sendConsentEvent: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.to_tracker_setup_fail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFtue", this.isFtue)
                result.putBoolean("sendConsentEvent", this.sendConsentEvent)
                return result
            }
    }


    companion object {
        fun toTrackerAuth(oauthUrl: String, trackerDisplayName: String, partner: String): NavDirections =
                ToTrackerAuth(oauthUrl, trackerDisplayName, partner)

        fun toGoogleFitConnect(): NavDirections = ActionOnlyNavDirections(R.id.to_google_fit_connect)

        /**
         * Both flags are always written, so the defaults in TrackerSetupSuccessFragmentArgs
         * (isFtue false, sendConsentEvent true) never take effect on this path. Passing
         * sendConsentEvent false keeps the success screen from sending its analytics event.
         */
        fun toTrackerSetupSuccess(partnerDisplayName: String, isFtue: Boolean, sendConsentEvent: Boolean): NavDirections =
            ToTrackerSetupSuccess(partnerDisplayName, isFtue, sendConsentEvent)

        fun toTrackerSetupFail(isFtue: Boolean, sendConsentEvent: Boolean): NavDirections =
            ToTrackerSetupFail(isFtue, sendConsentEvent)
    }
}
