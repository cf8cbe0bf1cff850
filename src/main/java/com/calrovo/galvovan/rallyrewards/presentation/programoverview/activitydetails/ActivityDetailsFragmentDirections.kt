/*
 * Builds the NavDirections that lead from activity details to five attestation destinations:
 * captcha, online form, video, content and reimbursement proof. The companion's factory functions
 * are the only public entry points. Each returns either a private data class that pairs a fixed
 * action id with a Bundle, or an ActionOnlyNavDirections when no arguments are needed. The Bundle
 * is rebuilt every time arguments is read.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import java.io.Serializable

/**
 * The private constructor leaves the class as a namespace for the companion factories.
 */
class ActivityDetailsFragmentDirections private constructor() {
    /**
     * The captcha string is stored under the key captchaString, matching the property name.
     */
    private data class ToRallyPoAttestationCaptcha(
        val captchaString: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_rally_po_attestation_captcha

        /**
         * A fresh Bundle is built on each access, so changes made to one returned Bundle never
         * reach later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("captchaString", this.captchaString)
                return result
            }
    }

    private data class ToOnlineFormAttestation(
        val configuration: OnlineFormAttestationConfiguration
    ) : NavDirections {
        override val actionId: Int = R.id.to_online_form_attestation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check uses the declared class. Parcelable is tried first, so it wins when
                // the configuration implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(OnlineFormAttestationConfiguration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnlineFormAttestationConfiguration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    // This exception is raised when arguments is read, not when the direction is
                    // created by toOnlineFormAttestation.
                    throw UnsupportedOperationException(OnlineFormAttestationConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToVideoAttestation(
        val videoUrl: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_video_attestation

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("videoUrl", this.videoUrl)
                return result
            }
    }

    /**
     * Both strings are stored under keys that match their property names, title and
     * submissionLabel.
     */
    private data class ToReimbursementProofAttestationFragment(
        val title: String,
        val submissionLabel: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_reimbursement_proof_attestation_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("submissionLabel", this.submissionLabel)
                return result
            }
    }

    /**
     * Callers obtain every direction through these factories, because the data classes themselves
     * are private.
     */
    companion object {
        fun toRallyPoAttestationCaptcha(captchaString: String): NavDirections =
            ToRallyPoAttestationCaptcha(captchaString)

        fun toOnlineFormAttestation(configuration: OnlineFormAttestationConfiguration):
            NavDirections = ToOnlineFormAttestation(configuration)

        fun toVideoAttestation(videoUrl: String): NavDirections = ToVideoAttestation(videoUrl)

        /**
         * Content attestation takes no arguments, so an ActionOnlyNavDirections holding just the
         * action id is enough.
         */
        fun toContentAttestation(): NavDirections =
            ActionOnlyNavDirections(R.id.to_content_attestation)

        fun toReimbursementProofAttestationFragment(title: String, submissionLabel: String):
            NavDirections = ToReimbursementProofAttestationFragment(title, submissionLabel)
    }
}
