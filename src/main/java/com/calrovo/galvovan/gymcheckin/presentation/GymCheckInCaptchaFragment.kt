/*
 * Adapts the shared captcha attest screen for gym check-in, taking the captcha string from
 * navigation arguments and building analytics page info once from them.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import androidx.navigation.fragment.navArgs

import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageName
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.rewards.common.ui.captcha.AbstractCaptchaAttestFragment

import kotlin.LazyThreadSafetyMode

class GymCheckInCaptchaFragment : AbstractCaptchaAttestFragment() {

    private val navArgs by navArgs<GymCheckInCaptchaFragmentArgs>()

    override fun getCaptchaString(): String = navArgs.captchaString

    override val viewTag: String
        get() = "zaldatix:rally app:rewards:GCIAttestCaptcha"

    /**
     * Built on first access and reused after that, and NONE skips locking, so this must only be
     * read from a single thread.
     */
    private val amplitudeEventInfoLazy by lazy(LazyThreadSafetyMode.NONE) {
        val pageTags =
            if (navArgs.isCurrentGymFlowForAnalytics) {
                listOf(PageTag.GYM_CHECK_IN, PageTag.CURRENT_GYM_FLOW)
            } else {
                listOf(PageTag.GYM_CHECK_IN, PageTag.GYM_SEARCH_FLOW)
            }
        AmplitudeEventInfo(PageName.GCI_ATTEST_CAPTCHA.pagename, pageTags)
    }

    override val amplitudeEventInfo: AmplitudeEventInfo
        get() = amplitudeEventInfoLazy
}
