/*
 * Runs the shared APIGuard singleton against a local server under Robolectric. It checks that
 * initialisation yields a token header only for URLs the guard protects, and that a refused token
 * is replaced once the guard reads the 401 response's headers. It also checks that an environment
 * name missing from the config fails initialisation. setUp reads the "prod" URL from the raw
 * "apiguard" JSON resource and starts the server on that URL from a seed file; tearDown stops it.
 * The callback writes the result into a per-instance StringBuilder that await polls.
 */
package com.talradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.apiguard.ApiGuardServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class APIGuardTest {
    private Application app;
    private ApiGuardServer server;
    private String serverUrl;
    private int configId;
    /**
     * Stays empty until a callback fires, then holds "ok" or "failed:" plus the message, so the
     * tests read "non-empty" as "initialisation finished".
     */
    private final StringBuilder outcome = new StringBuilder();

    /**
     * Only the two result methods affect the tests; log and checkCertificates do nothing here.
     */
    private final APIGuard.InitializationCallback callback = new APIGuard.InitializationCallback() {
        @Override public void onInitializationSuccess() { outcome.append("ok"); }
        @Override public void onInitializationFailure(String message) { outcome.append("failed:").append(message); }
        @Override public void log(String message) { }
        @Override public void checkCertificates(List<Certificate> certificateChain, String hostname) { }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The same resource id goes to initialize and to the URL read below, so the guard and the
        // server work from one config file.
        configId = app.getResources().getIdentifier("apiguard", "raw", app.getPackageName());
        try (InputStream in = app.getResources().openRawResource(configId)) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token, which is
            // parsed as JSON before reading prod.url.
            serverUrl = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("prod").getString("url");
        }
        server = ApiGuardServer.start(Paths.get("stubs/backend/apiguard/seed.json"), serverUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headersAreAddedToProtectedRequestsAndResponseHeadersRenewAttestation() throws Exception {
        APIGuard guard = APIGuard.getSharedInstance();
        guard.initialize(app, callback, configId, "prod");
        await(() -> outcome.length() > 0);
        assertEquals("ok", outcome.toString());

        // Swaps the path segment, e.g. ".../x/apiguard" becomes ".../x/protected/claims", so the
        // URL stays on the server's host.
        String protectedUrl = serverUrl.replace("/apiguard", "/protected/claims");
        Map<String, String> headers = guard.getRequestHeaders(protectedUrl, null);
        assertNotNull(headers.get(APIGuard.HEADER_TOKEN));
        // A URL outside the guard's config gets an empty map rather than a token.
        assertTrue(guard.getRequestHeaders("http://example.invalid/other", null).isEmpty());

        Map<String, String> answer = new HashMap<>();
        assertEquals(200, get(protectedUrl, headers, answer));

        // A stale token is refused; the response names a new attestation, which the guard makes.
        String oldToken = headers.get(APIGuard.HEADER_TOKEN);
        // After expire, the server answers 401 to the same token.
        server.expire(oldToken);
        assertEquals(401, get(protectedUrl, headers, answer));
        // The 401 response's headers are what start the new attestation; the state returns to
        // Ready when it completes.
        guard.parseResponseHeaders(answer);
        await(() -> guard.getState() == AGState.APIGuardStateReady);
        Map<String, String> renewed = guard.getRequestHeaders(protectedUrl, null);
        assertNotEquals(oldToken, renewed.get(APIGuard.HEADER_TOKEN));
        assertEquals(200, get(protectedUrl, renewed, answer));
    }

    @Test
    public void unknownEnvironmentFailsInitialisation() throws Exception {
        APIGuard.getSharedInstance().initialize(app, callback, configId, "stage");
        await(() -> outcome.length() > 0);
        assertTrue(outcome.toString().startsWith("failed:"));
        assertEquals(AGState.APIGuardStateNotReady, APIGuard.getSharedInstance().getState());
    }

    /**
     * Returns the status code instead of reading the body, so a 401 comes back as a number. Before
     * returning, it refills responseHeaders with the first value of each header and skips the null
     * key that HttpURLConnection uses for the status line.
     */
    private static int get(String url, Map<String, String> headers, Map<String, String> responseHeaders) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        int code = connection.getResponseCode();
        responseHeaders.clear();
        connection.getHeaderFields().forEach((k, v) -> { if (k != null) responseHeaders.put(k, v.get(0)); });
        connection.disconnect();
        return code;
    }

    /**
     * Polls for up to 10 s and idles the main looper each round so that posted callbacks can run.
     * After the loop it asserts the condition once more, so a timeout fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
