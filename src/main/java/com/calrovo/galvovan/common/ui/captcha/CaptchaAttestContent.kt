/*
 * Captcha screen state: whether to show an error, and its text.
 */
package com.calrovo.galvovan.common.ui.captcha

data class CaptchaAttestContent(
    val showCaptchaError: Boolean = false,
    val captchaErrorText: String = ""
)
