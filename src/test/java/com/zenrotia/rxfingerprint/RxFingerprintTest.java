/*
 * Robolectric tests at SDK 35 of RxFingerprint on the application context: it must report itself
 * unavailable, and encrypting must end in an IllegalAccessException.
 */
package com.zenrotia.rxfingerprint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RxFingerprintTest {

    @Test
    public void availabilityAnswersOnTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // The Robolectric device has no fingerprint feature.
        assertFalse(RxFingerprint.isAvailable(context));
    }

    @Test
    public void encryptWithoutFingerprintReportsAnError() {
        Context context = RuntimeEnvironment.getApplication();
        // test() collects errors instead of throwing them; if nothing fails, get(0) throws, so the
        // test fails rather than passing silently.
        Throwable error = RxFingerprint.encrypt(context, "secret").test().errors().get(0);
        assertTrue(error instanceof IllegalAccessException);
    }
}
