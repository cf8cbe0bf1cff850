package com.calrovo.galvovan.rewards

import com.calrovo.galvovan.rewards.common.ui.captcha.AttestationCaptchaValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rule the captcha attestation screens type against: the phrase is upper-cased and split into
 * words, each letter must match exactly at its place, and the captcha is done after the last one.
 */
class CaptchaValidatorTest {

    @Test
    fun captchaRefusesWrongAndMissingLetters() {
        val validator = AttestationCaptchaValidator("sleep well")
        assertEquals(listOf("SLEEP", "WELL"), validator.captchaWords)
        assertTrue(validator.isValidCaptchaCharInput('S', 0))
        assertFalse(validator.isValidCaptchaCharInput('s', 0))
        assertFalse(validator.isValidCaptchaCharInput('X', 1))
        assertFalse(validator.isValidCaptchaCharInput('L', 9))
        assertFalse(validator.isCaptchaFinished(8))
        assertTrue(validator.isCaptchaFinished(9))
    }
}
