/*
 * Process-wide singleton holding the brand, the service domains and the session state. init must
 * succeed first: it fills domains from the CSDS answer and sets brandId, and isInitialized checks
 * both. withSession, reconnect and logOut each queue work on one single-thread worker, so the
 * steps they run happen one after another. ensureSession authenticates the host's JWT when needed
 * and reuses the token while that JWT stays the same. send turns HttpHandler's callback into a
 * blocking wait on the worker, and results are posted to the main thread.
 */
package com.evdedex.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdedex.api.EvdeDexCallbackImpl;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.messaging.R;
import com.evdedex.infra.network.http.HttpException;
import com.evdedex.infra.network.http.HttpHandler;
import com.evdedex.infra.network.http.HttpUtilsKt;
import com.evdedex.infra.network.http.body.HttpRequestBody;
import com.evdedex.infra.network.http.request.HttpGetRequest;
import com.evdedex.infra.network.http.request.HttpPostRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.LPTraceType;
import com.evdedex.messaging.utils.TokenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's link to the messaging service: the service domains found through the service directory
 * (CSDS) named in the SDK's settings, the consumer's session got by authenticating the host app's
 * JWT, and the calls made with it. Calls run one at a time on a worker thread; results reach their
 * callbacks on the main thread.
 */
public final class MessagingConnection {
    private static final String TAG = "MessagingConnection";
    private static final MessagingConnection INSTANCE = new MessagingConnection();

    /**
     * Queued tasks run in order on this one thread, and every write to sessionToken happens in a
     * task on it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each service name to its base URI as the CSDS answer lists them; the messaging entry is
     * what isInitialized and messagingUrl rely on.
     */
    private final Map<String, String> domains = new HashMap<>();
    private volatile String brandId;
    private volatile String appId;
    private volatile LPAuthenticationParams authParams;
    private volatile String sessionToken;
    /**
     * The JWT the current token was obtained with; once the host's JWT differs from it, the next
     * call authenticates again.
     */
    private volatile String sessionJwt;
    /**
     * The JWT last found expired, so reconnect does not send it again. It is cleared by a
     * successful authentication or by logOut.
     */
    private volatile String refusedJwt;
    private volatile EvdeDexCallbackImpl hostCallback;
    private volatile ICallback<JSONObject, Exception> conversationListener;

    /** A call made with the session, on the worker thread. */
    public interface SessionCall<T> {
        T run(MessagingConnection connection) throws Exception;
    }

    private MessagingConnection() {
    }

    public static MessagingConnection getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        // True only after init has succeeded and until logOut, because init sets brandId after
        // filling domains and logOut clears both.
        return brandId != null && domains.containsKey("messaging");
    }

    public String getBrandId() {
        return brandId;
    }

    public String getDomain(String service) {
        return domains.get(service);
    }

    public LPAuthenticationParams getAuthParams() {
        return authParams;
    }

    /**
     * A null value is ignored and the previous params stay; only logOut clears them.
     */
    public void setAuthParams(LPAuthenticationParams params) {
        if (params != null) {
            authParams = params;
        }
    }

    public EvdeDexCallbackImpl getHostCallback() {
        return hostCallback;
    }

    public void setHostCallback(EvdeDexCallbackImpl callback) {
        hostCallback = callback;
    }

    /** The shown conversation screen, told of the conversation after messages sent from elsewhere. */
    public ICallback<JSONObject, Exception> getConversationListener() {
        return conversationListener;
    }

    public void setConversationListener(ICallback<JSONObject, Exception> listener) {
        conversationListener = listener;
    }

    /** Finds the service domains of the brand; the outcome reaches the callback on the main thread. */
    public void init(final Context context, final String brandId, final String appId, final ICallback<Map<String, String>, Exception> callback) {
        // The CSDS URL template from resources takes the brand id as its format argument.
        final String csdsUrl = String.format(context.getString(R.string.lp_csds_url), brandId);
        worker.execute(() -> {
            try {
                JSONObject answer = new JSONObject(send(new HttpGetRequest(csdsUrl, LPTraceType.CSDS_REQ), null));
                JSONArray uris = answer.getJSONArray("baseURIs");
                Map<String, String> found = new HashMap<>();
                for (int i = 0; i < uris.length(); i++) {
                    JSONObject uri = uris.getJSONObject(i);
                    found.put(uri.getString("service"), uri.getString("baseURI"));
                }
                // The map is replaced in full so no service from an earlier brand remains. brandId
                // is set only afterwards, so isInitialized turns true once the domains are already
                // in place.
                synchronized (domains) {
                    domains.clear();
                    domains.putAll(found);
                }
                this.brandId = brandId;
                this.appId = appId;
                // The callback gets the local map, so later changes to domains do not reach it.
                mainHandler.post(() -> callback.onSuccess(found));
            } catch (Exception e) {
                LPLog.w(TAG, "CSDS request failed", e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Runs the call with a session on the worker thread. A session refused because the JWT expired
     * tells the host app's callback, and the call fails.
     */
    public <T> void withSession(final SessionCall<T> call, final ICallback<T, Exception> callback) {
        worker.execute(() -> {
            try {
                if (!isInitialized()) {
                    throw new IllegalStateException("EvdeDex is not initialized");
                }
                T result;
                try {
                    ensureSession();
                    result = call.run(this);
                } catch (HttpException e) {
                    // Only a 401 that is not an expired token leads to a retry: the token is
                    // dropped and ensureSession authenticates once more. Any other code, an
                    // expired-token 401, or a failure on the second try goes to onError.
                    if (e.getCode() != 401 || HttpUtilsKt.isTokenExpired(e)) {
                        throw e;
                    }
                    // The session itself ended: authenticate again once.
                    sessionToken = null;
                    ensureSession();
                    result = call.run(this);
                }
                final T value = result;
                mainHandler.post(() -> callback.onSuccess(value));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /** Authenticates again with the current JWT, unless it is the one last refused. */
    public void reconnect(LPAuthenticationParams params) {
        // Params are stored right away on the caller's thread. The task reads authParams only when
        // it runs, so params set later but before then are the ones checked.
        setAuthParams(params);
        worker.execute(() -> {
            LPAuthenticationParams current = authParams;
            // Nothing is sent while the JWT is missing or is the one already refused; the task
            // waits for params with another JWT.
            if (current == null || current.getHostAppJWT() == null || current.getHostAppJWT().equals(refusedJwt)) {
                LPLog.w(TAG, "reconnect: waiting for a new JWT");
                return;
            }
            try {
                // Dropping the token makes ensureSession authenticate again, even when the JWT is
                // unchanged.
                sessionToken = null;
                ensureSession();
            } catch (Exception e) {
                // Failures are only logged here. ensureSession itself tells the host callback
                // about expired JWTs and about authentication errors the service returns.
                LPLog.w(TAG, "reconnect failed", e);
            }
        });
    }

    /**
     * Ends the session with the service and forgets the brand; the outcome reaches the callback. The
     * session ends on the device whatever the service answers.
     */
    public void logOut(final ICallback<Void, Exception> callback) {
        worker.execute(() -> {
            try {
                if (!isInitialized()) {
                    throw new IllegalStateException("EvdeDex is not initialized");
                }
                // The logout request is sent only when a session exists, because post uses
                // sessionToken as the bearer.
                if (sessionToken != null) {
                    try {
                        post("/logout", new JSONObject());
                    } catch (Exception e) {
                        LPLog.w(TAG, "logout request failed", e);
                    }
                }
                // Clearing brandId and domains makes isInitialized false, so later withSession and
                // logOut calls fail until init runs again. appId, hostCallback and
                // conversationListener are kept.
                sessionToken = null;
                sessionJwt = null;
                refusedJwt = null;
                authParams = null;
                brandId = null;
                synchronized (domains) {
                    domains.clear();
                }
                mainHandler.post(() -> callback.onSuccess(null));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * The bearer is whatever sessionToken holds at the time; withSession makes sure of it before
     * running its call.
     */
    public JSONObject get(String path) throws Exception {
        return new JSONObject(send(withAuth(new HttpGetRequest(messagingUrl(path), LPTraceType.UMS_CONVERSATION_REQ)), null));
    }

    public JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(send(withAuth(new HttpPostRequest(messagingUrl(path), LPTraceType.UMS_CONVERSATION_REQ)), body));
    }

    private String messagingUrl(String path) {
        // With a messaging domain D, brand B and path /conversations, the URL is
        // D/api/account/B/conversations; no scheme or separator is added here.
        return domains.get("messaging") + "/api/account/" + brandId + path;
    }

    private HttpRequest withAuth(HttpRequest request) {
        request.addHeader("Authorization", "Bearer " + sessionToken);
        return request;
    }

    private void ensureSession() throws Exception {
        LPAuthenticationParams params = authParams;
        if (params == null) {
            throw new IllegalStateException("No authentication params");
        }
        String jwt = params.getHostAppJWT();
        // The token is reused only while the host's JWT matches sessionJwt. A new JWT from
        // setAuthParams, or a token that was dropped, leads to a fresh authentication.
        if (sessionToken != null && jwt != null && jwt.equals(sessionJwt)) {
            return;
        }
        if (TokenUtils.isJwtExpired(jwt)) {
            // A JWT past its expiry is not sent: the host app is asked for a new one.
            refusedJwt = jwt;
            final EvdeDexCallbackImpl callback = hostCallback;
            if (callback != null) {
                mainHandler.post(callback::onTokenExpired);
            }
            throw new IllegalStateException("JWT expired");
        }
        // The body carries appId from init, plus the params' auth type by enum name, the JWT and
        // the issuer display name.
        JSONObject body = new JSONObject()
                .put("appId", appId)
                .put("authType", params.getAuthType().name())
                .put("jwt", jwt)
                .put("issuerDisplayName", params.getIssuerDisplayName());
        try {
            JSONObject answer = new JSONObject(send(new HttpPostRequest(messagingUrl("/authenticate"), LPTraceType.IDP_AUTH_REQ), body));
            sessionToken = answer.getString("token");
            sessionJwt = jwt;
            refusedJwt = null;
        } catch (HttpException e) {
            sessionToken = null;
            final EvdeDexCallbackImpl callback = hostCallback;
            if (HttpUtilsKt.isTokenExpired(e)) {
                refusedJwt = jwt;
                if (callback != null) {
                    mainHandler.post(callback::onTokenExpired);
                }
            } else if (callback != null) {
                mainHandler.post(() -> callback.onError(LpError.IDP, e.getMessage()));
            }
            throw e;
        }
    }

    /** Sends the request through HttpHandler and waits for its answer (worker thread only). */
    private static String send(HttpRequest request, JSONObject body) throws Exception {
        // A body makes the request carry a JSON string payload; GET calls pass null.
        if (body != null) {
            final String json = body.toString();
            request.setBody(new HttpRequestBody() {
                @Override public String get() { return json; }
                @Override public String getContentType() { return "application/json"; }
                @Override public boolean isString() { return true; }
            });
        }
        // HttpHandler answers through a callback, so the latch makes the worker wait for it. The
        // one-element arrays carry the answer or the failure out of the anonymous callback.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] answer = new String[1];
        final Exception[] failure = new Exception[1];
        request.setCallback(new ICallback<String, Exception>() {
            @Override
            public void onSuccess(String value) {
                answer[0] = value;
                done.countDown();
            }

            @Override
            public void onError(Exception exception) {
                failure[0] = exception;
                done.countDown();
            }
        });
        HttpHandler.execute(request);
        // After 60 seconds with no answer this throws IOException. An answer that arrives later is
        // never read.
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new java.io.IOException("No answer from " + request.getUrl());
        }
        if (failure[0] != null) {
            // The callback's own exception is rethrown as it is, so an HttpException keeps the
            // code that withSession checks for 401.
            throw failure[0];
        }
        return answer[0];
    }
}
