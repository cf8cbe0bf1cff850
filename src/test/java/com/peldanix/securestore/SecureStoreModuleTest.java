/*
 * Runs the secure store module against the in-memory key store. Robolectric's biometric manager
 * reports strong biometrics as usable, and a themed FragmentActivity is the React context's
 * current activity. Calls that need a prompt go through authenticated, which runs the call, lets
 * the prompt appear, succeeds it and lets the result settle. Recorded captures what JS would see.
 * The tests cover a round trip, the device credential level, a decrypt with nothing stored and a
 * prompt missing its texts.
 */
package com.peldanix.securestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import androidx.biometric.BiometricTestAccess;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SecureStoreModuleTest {
    private ReactApplicationContext reactContext;
    private SecureStoreModule module;
    private FragmentActivity activity;
    private final JavaOnlyMap options = JavaOnlyMap.of("title", "Unlock", "subtitle", "Use your fingerprint", "negativeButtonText", "Cancel");

    /** Records how JS would see the promise settle. */
    static final class Recorded implements Promise {
        Object value;
        String code;
        boolean settled;

        @Override public void resolve(Object v) { value = v; settled = true; }
        @Override public void reject(String c, Throwable t) { code = c; settled = true; }
        @Override public void reject(Throwable t) { code = String.valueOf(t); settled = true; }
        @Override public void reject(String message) { code = message; settled = true; }
    }

    @Before
    public void setUp() {
        // Installs the AndroidKeyStore provider and empties its keys, so each test starts with no
        // key under any alias.
        TestKeyStoreProvider.install();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The shadowed biometric manager says a strong authenticator can authenticate, for every
        // test.
        ShadowBiometricManager biometrics = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        reactContext = new ReactApplicationContext(app);
        // onHostResume makes this activity the React context's current activity, which is where
        // the module can find one to prompt on.
        reactContext.onHostResume(activity);
        // The package's first native module is the store under test.
        module = (SecureStoreModule) new SecureStorePackage().createNativeModules(reactContext).get(0);
    }

    /**
     * The order matters: the call runs, an idle lets the prompt be shown, the test access succeeds
     * it, and a second idle delivers the result to the promise.
     */
    private void authenticated(Runnable call) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        BiometricTestAccess.succeed(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void valueIsEncryptedAndDecryptedBack() {
        Recorded encrypted = new Recorded();
        authenticated(() -> module.encrypt("member-token", "s3cret value", options, encrypted));
        assertEquals("Encryption success", encrypted.value);
        Recorded exists = new Recorded();
        // exists needs no prompt, and its value is read right away; the alias was stored by the
        // encrypt above.
        module.exists("member-token", exists);
        assertEquals(true, exists.value);

        Recorded decrypted = new Recorded();
        authenticated(() -> module.decrypt("member-token", options, decrypted));
        assertEquals("s3cret value", decrypted.value);
    }

    @Test
    public void deviceCredentialLevelEncrypts() {
        JavaOnlyMap pin = JavaOnlyMap.of("title", "Unlock", "subtitle", "Use your PIN", "negativeButtonText", "Cancel",
            "securityLevel", module.getConstants().get("DEVICE_CREDENTIAL"));
        Recorded encrypted = new Recorded();
        authenticated(() -> module.encrypt("member-token", "s3cret value", pin, encrypted));
        assertEquals("Encryption success", encrypted.value);
    }

    @Test
    public void decryptingAMissingKeyFailsWithoutItsIvFile() {
        Recorded decrypted = new Recorded();
        // With nothing stored under this alias, decrypt rejects with IV_FILE_NOT_FOUND after a
        // single idle, with no success step needed.
        module.decrypt("never-stored", options, decrypted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CryptoFailureReasons.IV_FILE_NOT_FOUND.toString(), decrypted.code);
        Recorded exists = new Recorded();
        module.exists("never-stored", exists);
        assertEquals(false, exists.value);
    }

    @Test
    public void missingPromptTextIsRefused() {
        Recorded promise = new Recorded();
        try {
            // Only the title is given, so subtitle and negativeButtonText are missing.
            module.encrypt("k", "v", JavaOnlyMap.of("title", "Unlock"), promise);
        } catch (IllegalArgumentException expected) {
            // The module rejects the promise and throws as well.
        }
        assertTrue(promise.settled);
        assertEquals("Missing arguments in options", promise.code);
        // value stays null, since a rejection sets only code.
        assertFalse(promise.value != null);
    }
}
