// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the REST client of the service. The API host is a custom host, the cached one, or
// the one the application ID names (the service hands out IDs of the form host:port, as the vendor
// derives its hosts from the ID); the socket host comes from the service's routing answer.
package com.sendbird.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class APIClient {
    interface APIClientHandler {
        void onResult(JsonElement json, SendBirdException e);
    }

    private static APIClient sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
    private volatile String mSessionKey;
    private volatile String mEKey;

    private APIClient() {
    }

    static synchronized void init() {
        if (sInstance == null) {
            sInstance = new APIClient();
        }
    }

    static synchronized APIClient getInstance() {
        if (sInstance == null) {
            sInstance = new APIClient();
        }
        return sInstance;
    }

    /** A new application ID may live on another host: the cached hosts are dropped. */
    void initCheckRouting() {
        SendBird.getInstance().setAPIHostToPref(null);
        SendBird.getInstance().setWSHostToPref(null);
    }

    void evictAllConnections() {
        mClient.connectionPool().evictAll();
    }

    void cancelAllRequests() {
        mClient.dispatcher().cancelAll();
    }

    String getSessionKey() {
        return mSessionKey;
    }

    void setSessionKey(String key) {
        mSessionKey = key;
    }

    void setEKey(String eKey) {
        mEKey = eKey;
    }

    private String apiHost() {
        if (SendBird.CUSTOM_API_HOST != null) {
            return SendBird.CUSTOM_API_HOST;
        }
        String cached = SendBird.getInstance().getAPIHostFromPref();
        if (cached != null) {
            return cached;
        }
        // In this stub the API host is plain http, built from nothing but the application ID; the
        // vendor's SDK instead derives an https host from the ID.
        String host = "http://" + SendBird.getApplicationId();
        SendBird.getInstance().setAPIHostToPref(host);
        return host;
    }

    private HttpUrl.Builder url(String path) {
        HttpUrl base = HttpUrl.parse(apiHost());
        if (base == null) {
            throw new IllegalStateException("Bad API host: " + apiHost());
        }
        return base.newBuilder().addPathSegments(path);
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url).header("Accept", "application/json");
        if (mSessionKey != null) {
            builder.header("Session-Key", mSessionKey);
        }
        return builder;
    }

    private JsonElement execute(Request request) throws SendBirdException {
        try (Response response = mClient.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JsonElement json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            if (!response.isSuccessful()) {
                JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                throw new SendBirdException(User.string(o, "message", "HTTP " + response.code()),
                        o.has("code") ? o.get("code").getAsInt() : 800220);
            }
            return json;
        } catch (IOException | RuntimeException e) {
            throw new SendBirdException("Connection failed: " + e.getMessage(), 800120);
        }
    }

    private void enqueue(Request request, final APIClientHandler handler) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.onResult(null, new SendBirdException("Connection failed: " + e.getMessage(), 800120));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handler.onResult(execute(response), null);
                } catch (SendBirdException e) {
                    handler.onResult(null, e);
                }
            }
        });
    }

    private static JsonElement execute(Response response) throws SendBirdException {
        try (Response r = response) {
            String body = r.body() != null ? r.body().string() : "";
            JsonElement json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            if (!r.isSuccessful()) {
                JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                throw new SendBirdException(User.string(o, "message", "HTTP " + r.code()),
                        o.has("code") ? o.get("code").getAsInt() : 800220);
            }
            return json;
        } catch (IOException | RuntimeException e) {
            throw new SendBirdException("Bad response: " + e.getMessage(), 800130);
        }
    }

    /** The socket host: a custom host, the cached one, or the routing answer of the API host. */
    String resolveWSHost() throws SendBirdException {
        if (SendBird.CUSTOM_WS_HOST != null) {
            return SendBird.CUSTOM_WS_HOST;
        }
        String cached = SendBird.getInstance().getWSHostFromPref();
        if (cached != null) {
            return cached;
        }
        JsonElement json = execute(request(url("v3/routing").build()).get().build());
        String wsHost = json.getAsJsonObject().get("ws_host").getAsString();
        SendBird.getInstance().setWSHostToPref(wsHost);
        return wsHost;
    }

    void registerPushToken(String token, boolean isUnique, APIClientHandler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("is_unique", isUnique);
        HttpUrl url = url("v3/users").addPathSegment(SendBird.getCurrentUser().getUserId())
                .addPathSegments("push/gcm").build();
        enqueue(request(url).post(json(body)).build(), handler);
    }

    void getGroupChannel(String channelUrl, APIClientHandler handler) {
        enqueue(request(url("v3/group_channels").addPathSegment(channelUrl).build()).get().build(), handler);
    }

    void getOpenChannel(String channelUrl, APIClientHandler handler) {
        enqueue(request(url("v3/open_channels").addPathSegment(channelUrl).build()).get().build(), handler);
    }

    void loadPreviousMessages(String channelUrl, long beforeTs, int limit, APIClientHandler handler) {
        HttpUrl url = url("v3/group_channels").addPathSegment(channelUrl).addPathSegment("messages")
                .addQueryParameter("message_ts", String.valueOf(beforeTs))
                .addQueryParameter("prev_limit", String.valueOf(limit))
                .build();
        enqueue(request(url).get().build(), handler);
    }

    /** Uploads the file's bytes; the answer carries the address the file message points at. */
    void uploadFile(File file, String name, String mimeType, APIClientHandler handler) {
        HttpUrl url = url("v3/storage/file").addQueryParameter("name", name).build();
        MediaType type = MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
        enqueue(request(url).post(RequestBody.create(file, type)).build(), handler);
    }

    private static RequestBody json(JsonObject body) {
        return RequestBody.create(body.toString(), MediaType.parse("application/json"));
    }
}
