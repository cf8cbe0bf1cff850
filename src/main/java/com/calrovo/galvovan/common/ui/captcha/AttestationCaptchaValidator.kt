package com.calrovo.galvovan.common.ui.captcha

import java.util.Locale

/**
 *  The captcha is trimmed, upper-cased and split on spaces into words; each word is
 *  split further into chunks of at most 7 characters.
 *
 *  The chunks, joined without whitespace, form the [captchaVerifyString] that the
 *  char input is verified against, index by index.
 */
class AttestationCaptchaValidator(captcha: String): CaptchaView.CaptchaValidator {

    companion object {}

    override val captchaWords: List<String>
    private val captchaVerifyString: String

    init {
        // Example: " nailed  activities " gives ["NAILED", "ACTIVIT", "IES"]; repeated spaces
        // leave empty words, which are filtered out.
        captchaWords = captcha.trim().uppercase(Locale.getDefault()).split(" ")
            .filter { it.isNotEmpty() }
            .map { it.chunked(7) }
            .flatten()

        captchaVerifyString = captchaWords.joinToString(separator = "")
    }

    /**
     * Checks whether [char] matches the character expected at [index] of the
     * [captchaVerifyString]; an out of range [index] is never valid.
     */
    override fun isValidCaptchaCharInput(char: Char, index: Int): Boolean {
        return if (index < 0 || index >= captchaVerifyString.length) {
            false
        } else {
            val compareCharWith = captchaVerifyString[index]
            // The comparison is case-sensitive, so only upper-case input can match.
            char == compareCharWith
        }
    }

    override fun isCaptchaFinished(currentIndex: Int): Boolean {
        // An empty captcha counts as finished at index 0.
        return currentIndex >= captchaVerifyString.length
    }
}
