/*
 * Feeds the shared captcha attestation fragment its captcha string, taken from this screen's
 * navigation arguments.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.rewards.common.ui.captcha.AbstractCaptchaAttestFragment

internal class CaptchaAttestFragment : AbstractCaptchaAttestFragment() {
    override fun getCaptchaString(): String {
        return navArgs.captchaString
    }

    /**
     * Parsed lazily from the arguments bundle on first access, so it needs the fragment's
     * arguments to be set.
     */
    private val navArgs by navArgs<CaptchaAttestFragmentArgs>()
}
