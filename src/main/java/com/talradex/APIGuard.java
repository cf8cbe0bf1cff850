/*
 * Holds one process-wide guard that gets a device attestation token from a server and adds it to
 * requests whose URLs match patterns the server supplies. initialize must run first: it reads the
 * environment's server URL on the caller's thread, then on a single worker thread fetches the
 * patterns and a nonce and attests. The shared fields are volatile so request threads see the
 * worker's writes, and state turns Ready only after a token is stored. Response headers can swap
 * in a renewed token, or supply a nonce that drops the guard to NotReady until a new attestation
 * finishes.
 */
package com.talradex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.talradex.cvm.safe.config.ScoredEntry;
import com.talradex.cvm.safe.fs.FraudScore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * The API guard's entry point. initialize reads the app's guard config (a raw resource giving the
 * guard server of each environment), fetches the protected URL patterns and attests the device
 * with the server; request headers then carry the attestation token for protected URLs, and
 * response headers can renew the token or ask for a new attestation.
 */
public final class APIGuard {
    /**
     * Response names are compared after lowercasing both sides, so the server may send any case.
     */
    static final String HEADER_TOKEN = "X-AG-Token";
    static final String HEADER_DEVICE = "X-AG-Device";
    static final String HEADER_ATTEST = "X-AG-Attest";

    /** The app's side of initialisation: its outcome, the guard's log lines and the certificate check. */
    public interface InitializationCallback {
        void onInitializationSuccess();

        void onInitializationFailure(String message);

        void log(String message);

        /**
         * Called after each guard-server response over HTTPS with its chain and host. Throwing
         * aborts that call, which then fails like any network error.
         */
        void checkCertificates(List<Certificate> certificateChain, String hostname) throws IOException;
    }

    private static final APIGuard sharedInstance = new APIGuard();

    /**
     * One thread runs all guard network work, so the initial attestation and a re-attestation
     * never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Random for each process and kept only in memory.
     */
    private final String deviceId = UUID.randomUUID().toString();
    private volatile AGState state = AGState.APIGuardStateNotReady;
    /**
     * Always replaced with a new list and never changed in place, so a reader iterates a
     * consistent list without a lock.
     */
    private volatile List<ScoredEntry> protectedUrls = Collections.emptyList();
    private volatile FraudScore token;
    private volatile String serverUrl;
    private volatile InitializationCallback callback;

    private APIGuard() {
    }

    public static APIGuard getSharedInstance() {
        return sharedInstance;
    }

    public AGState getState() {
        return state;
    }

    /**
     * Reads the config resource, then (off the main thread) fetches the server config and attests;
     * the outcome reaches the callback on the main thread.
     */
    public void initialize(Application application, InitializationCallback initializationCallback, int configResId, String environment) {
        // Stored first, so fail can report through it.
        callback = initializationCallback;
        // Re-initialising withholds headers until a new attestation succeeds, even though the old
        // token is still held.
        state = AGState.APIGuardStateNotReady;
        try (InputStream in = application.getResources().openRawResource(configResId)) {
            JSONObject config = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            JSONObject env = config.optJSONObject(environment);
            // A missing environment entry or an empty url fails before any network work.
            if (env == null || env.optString("url").isEmpty()) {
                fail("No guard server for environment " + environment);
                return;
            }
            serverUrl = env.getString("url");
        } catch (Exception e) {
            fail("Unreadable guard config: " + e);
            return;
        }
        worker.execute(() -> {
            try {
                // The reply must hold a "protected" array and a "nonce"; without them getJSONArray
                // or getString throws and initialisation fails.
                JSONObject remote = new JSONObject(call("GET", serverUrl + "/config?device=" + deviceId, null));
                JSONArray patterns = remote.getJSONArray("protected");
                List<ScoredEntry> entries = new ArrayList<>();
                for (int i = 0; i < patterns.length(); i++) {
                    entries.add(new ScoredEntry(patterns.getString(i)));
                }
                protectedUrls = entries;
                attest(remote.getString("nonce"));
                // Reached only after attest has stored a token and set Ready; the callback runs on
                // the main thread.
                mainHandler.post(() -> callback.onInitializationSuccess());
            } catch (Exception e) {
                // Catches any exception here, including a non-2xx status or a rejected certificate
                // chain.
                fail("Guard initialisation failed: " + e.getMessage());
            }
        });
    }

    /**
     * The headers to add to a request to the given URL: the device id and the attestation token
     * when the guard is ready and the URL is protected, none otherwise.
     */
    public Map<String, String> getRequestHeaders(String url, byte[] body) {
        Map<String, String> headers = new HashMap<>();
        // Read once, so the check and the header use the same token even if a renewal lands
        // between them.
        FraudScore current = token;
        // Before Ready, for a null URL or for an unprotected one, the map comes back empty.
        if (state != AGState.APIGuardStateReady || current == null || url == null || !isProtected(url)) {
            return headers;
        }
        headers.put(HEADER_DEVICE, deviceId);
        headers.put(HEADER_TOKEN, current.getScore());
        log("headers for " + url);
        return headers;
    }

    /**
     * Takes a renewed token from a response, or attests again when the server asks for it.
     */
    public void parseResponseHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        // Keys are lowercased because header names ignore case, and entries with a null key are
        // skipped.
        Map<String, String> byName = new HashMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null) {
                byName.put(header.getKey().toLowerCase(), header.getValue());
            }
        }
        String renewed = byName.get(HEADER_TOKEN.toLowerCase());
        if (renewed != null && !renewed.isEmpty()) {
            // A renewed token is taken even while NotReady, and state is left as it is.
            token = new FraudScore(renewed);
        }
        String nonce = byName.get(HEADER_ATTEST.toLowerCase());
        // A nonce is ignored until an initialize call has read a server URL.
        if (nonce != null && !nonce.isEmpty() && serverUrl != null) {
            // Headers stop at once. If the new attestation then fails, the guard stays NotReady
            // and only a log line records it.
            state = AGState.APIGuardStateNotReady;
            worker.execute(() -> {
                try {
                    attest(nonce);
                } catch (Exception e) {
                    log("attestation failed: " + e.getMessage());
                }
            });
        }
    }

    private void attest(String nonce) throws Exception {
        JSONObject request = new JSONObject().put("device", deviceId).put("nonce", nonce);
        JSONObject answer = new JSONObject(call("POST", serverUrl + "/attest", request.toString()));
        // The token is written before state, so a thread that sees Ready also sees this token.
        token = new FraudScore(answer.getString("token"));
        state = AGState.APIGuardStateReady;
        log("attested at " + token.getTimestamp());
    }

    private boolean isProtected(String url) {
        for (ScoredEntry entry : protectedUrls) {
            String regex = Arrays.stream(entry.getUrlPattern().split("\\*", -1))
                    .map(Pattern::quote).reduce((a, b) -> a + ".*" + b).orElse("");
            // matches needs the whole URL to fit, so a pattern without '*' must equal the URL
            // exactly.
            if (url.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    private String call(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sends the request and waits for the reply; the certificate check below runs after
            // the status has arrived.
            int code = connection.getResponseCode();
            if (connection instanceof HttpsURLConnection) {
                callback.checkCertificates(Arrays.asList(((HttpsURLConnection) connection).getServerCertificates()), connection.getURL().getHost());
            }
            // Integer division groups statuses: 204 / 100 = 2 passes, while 302 or 404 throws.
            if (code / 100 != 2) {
                throw new IOException(method + " " + url + " answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including a rejected certificate chain or a bad status.
            connection.disconnect();
        }
    }

    private void fail(String message) {
        state = AGState.APIGuardStateNotReady;
        log(message);
        // Copied to a local, so the posted task uses the callback that was set when the failure
        // happened.
        InitializationCallback current = callback;
        if (current != null) {
            mainHandler.post(() -> current.onInitializationFailure(message));
        }
    }

    private void log(String message) {
        InitializationCallback current = callback;
        if (current != null) {
            current.log(message);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // With a non-empty buffer, read blocks until it has at least one byte or returns -1 at end
        // of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
