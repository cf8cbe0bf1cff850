/*
 * Immutable state of the captcha screen: error flag, error message, completion flag.
 */
package com.calrovo.galvovan.rewards.common.ui.captcha

data class CaptchaAttestContent(
    val showCaptchaError: Boolean = false,
    val captchaErrorText: String = "",
    val showCaptchaCompleted: Boolean = false
)
