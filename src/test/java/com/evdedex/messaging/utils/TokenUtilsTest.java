/*
 * Builds JWT-shaped strings with a chosen exp claim and checks TokenUtils.isJwtExpired against
 * them. A token past its expiry, or expiring within 30 seconds, counts as expired; one an hour
 * ahead does not. A malformed string returns false.
 */
package com.evdedex.messaging.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.evdedex.infra.Infra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TokenUtilsTest {

    private static String jwt(long expSeconds) {
        // iat is set 3600 seconds before exp, so every generated token spans one hour of lifetime.
        String payload = "{\"exp\":" + expSeconds + ",\"iat\":" + (expSeconds - 3600) + "}";
        // URL_SAFE with NO_WRAP encodes the payload as a single line in the URL-safe alphabet; the
        // header and signature segments are fixed text.
        return "e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE) + ".sig";
    }

    @Test
    public void aJwtPastOrNearItsExpiryIsExpired() {
        // Infra.instance.init is called with the Robolectric application before any check, in both
        // tests.
        Infra.instance.init(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis() / 1000;
        assertTrue(TokenUtils.isJwtExpired(jwt(now - 10)));
        // Thirty seconds ahead still counts as expired, so the tests require an expiry margin
        // above 30 seconds and below 3600.
        assertTrue(TokenUtils.isJwtExpired(jwt(now + 30)));
        assertFalse(TokenUtils.isJwtExpired(jwt(now + 3600)));
        assertFalse(TokenUtils.isJwtExpired("not-a-jwt"));
    }

    @Test
    public void anExpiredJwtWithoutIatIsExpired() {
        Infra.instance.init(RuntimeEnvironment.getApplication());
        // The payload has exp but no iat, which shows that exp alone decides expiry here.
        String payload = "{\"exp\":" + (System.currentTimeMillis() / 1000 - 10) + "}";
        assertTrue(TokenUtils.isJwtExpired("e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE) + ".sig"));
    }
}
