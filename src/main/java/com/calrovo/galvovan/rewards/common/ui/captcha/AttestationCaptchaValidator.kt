/*
 * Normalizes the captcha phrase into upper-case words of at most seven characters, then checks
 * each typed character by position against those words joined without spaces.
 */
package com.calrovo.galvovan.rewards.common.ui.captcha

import java.util.Locale

class AttestationCaptchaValidator(captcha: String) : CaptchaView.CaptchaValidator {

    // words longer than 7 characters are split into chunks of at most 7
    override val captchaWords: List<String> = captcha.trim().uppercase(Locale.getDefault()).split(" ")
        .filter { it.isNotEmpty() }.map { s -> s.chunked(7) }.flatten()
    private val captchaVerifyString: String = captchaWords.joinToString("")


    override fun isValidCaptchaCharInput(input: Char, pos: Int): Boolean {
        // For example, "go now" gives "GONOW": position 2 accepts only 'N', and positions outside
        // 0..4 are rejected.
        return pos in 0 until captchaVerifyString.length && input == captchaVerifyString[pos]
    }

    override fun isCaptchaFinished(pos: Int): Boolean {
        return pos >= captchaVerifyString.length
    }

    companion object
}
