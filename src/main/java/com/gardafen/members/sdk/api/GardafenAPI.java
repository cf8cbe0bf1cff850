/*
 * Wraps a shared OkHttp client that sends authenticated JSON and multipart requests to a
 * configurable base URL and turns the replies into success/failure pairs. getInstance builds the
 * single instance. Its constructor picks the base URL, sets timeouts and optional certificate
 * pinning, and loads stored credentials into fields. buildRequest and addAuthInfoToHeader copy
 * those fields into headers on every request, so the saveCredential family changes what later
 * requests send. makeApiCall and makeMultiPartApiCall return a Pair whose first value is a success
 * flag and whose second is a JSONObject, JSONArray, ResponseFile or Error; handleResponse then
 * maps server error codes inside a successful body to user-facing messages.
 */
package com.gardafen.members.sdk.api;

import android.content.Context;
import android.util.Pair;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.AuthData;
import com.gardafen.members.sdk.data.HTTPCredential;
import com.gardafen.members.sdk.data.ImageUploadRequestBody;
import com.gardafen.members.sdk.data.OauthParams;
import com.gardafen.members.sdk.data.Photo;
import com.gardafen.members.sdk.data.SSOAuth;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.Localization;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GardafenAPI {
    /**
     * Media type for every JSON request body built here.
     */
    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static and set only in the constructor, so a value assigned before the first getInstance
     * survives unless the production flag is on or a server is stored in preferences;
     * formUrlString prefixes relative paths with it.
     */
    public static String tasBaseUrl;

    /**
     * Assigned from the constructor argument and sent as a request-token header on every request,
     * multipart uploads included.
     */
    public static String gardafenApiToken;
    /**
     * Read only in the constructor, so it must be set before the first getInstance call to have
     * any effect.
     */
    public static boolean useProductionEndpoint = false;

    public enum HTTPMethod {
        GET,
        POST,
        HEAD,
        DELETE
    }

    /**
     * Replaced in the constructor by a copy that carries the timeouts and pins; requests made
     * through the unconfigured client would lack both.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * Ready-made Basic Authorization header value, not a raw password.
     */
    public String credentials = null;
    public String accessToken = null;
    /**
     * Sent as its own oauth-refresh-token header whenever non-null, whichever credential type is
     * active.
     */
    public String refreshToken = null;
    public JWT jwt;
    /**
     * Sent as the authentication-data header; comes from the data object of a login reply or from
     * local storage.
     */
    public JSONObject authData;
    /**
     * Sent as the authentication-sso header as JSON text.
     */
    public JSONObject ssoAuthJson;
    /**
     * Set only for calls made with allowCancel true; if this call is cancelled, makeApiCall
     * returns an Error with an empty message instead of the network error text.
     */
    public Call hudTask;
    private Context context;
    private static GardafenAPI instance;

    /**
     * Latest search calls, kept so a new search can cancel one that is still running; makeApiCall
     * assigns them by exact path match.
     */
    private Call lastCompanyLookupRequest;
    private Call lastAllergyLookupRequest;
    private Call lastMedicatonLookupRequest;

    /**
     * Private so that getInstance is the only way to build the object; the steps run in order
     * because the pinner needs the final base URL.
     */
    private GardafenAPI(Context context, String apiToken) {
        this.context = context;
        gardafenApiToken = apiToken;

        // define tasBaseUrl
        if (useProductionEndpoint)
        {
            // The production URL replaces any base URL set earlier.
            tasBaseUrl = context.getResources().getString(R.string.production_tas_base_url);

        } else if (tasBaseUrl == null) {
            // The non-production resource is only a fallback when no base URL was assigned
            // beforehand.
            tasBaseUrl = context.getResources().getString(R.string.tas_base_url);
        }

        // a server stored in the preferences overrides the base url
        String preferenceStoredServer = ApiInstance.getPref("pref_server", null);
        // A server stored under pref_server takes priority over both resource values.
        if (preferenceStoredServer != null) {
            tasBaseUrl = preferenceStoredServer;
        }

        // setup api calls
        int timeoutSeconds = 60;
        // Non-production builds wait 120 s instead of 60 s for connect, read and write.
        if (!context.getResources().getBoolean(R.bool.isProduction)) {
            timeoutSeconds = 120;
        }

        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);

        if (context.getResources().getBoolean(R.bool.enableSSLPinning)) {
            try {
                String shortBaseUrl = tasBaseUrl.replace("https://", "");
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(shortBaseUrl, "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                        .add(shortBaseUrl, "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
                        .add(shortBaseUrl, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
                        .add(shortBaseUrl, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                        .build();
                builder.certificatePinner(certificatePinner);
            } catch (Exception e) {

            }
        }
        // From here on, every request goes through this configured client.
        client = builder.build();

        // Outside SDK mode, stored credentials are loaded from the local database, and a complete
        // user/password record wins over stored OAuth tokens.
        if (!Misc.isSdk()) {
            HTTPCredential credential = new Select().from(HTTPCredential.class).executeSingle();
            String user = null;
            String password = null;
            if (credential != null && credential.user != null && credential.password != null) {
                user = credential.user;
                password = credential.password;
                credentials = Credentials.basic(user, password);
                // A stored refresh token is used only if it is non-empty.
                if (credential.refreshToken != null && !credential.refreshToken.isEmpty())
                    refreshToken = credential.refreshToken;
            }
             else {
                // Reached only when no complete user/password record exists; both token fields may
                // still end up null.
                OauthParams oauthParams = new Select().from(OauthParams.class).executeSingle();
                if (oauthParams != null) {
                    accessToken = oauthParams.accessToken;
                    refreshToken = oauthParams.refreshToken;
                }
            }
        }

        // store the sso credentials and auth data locally to be sent in the header.
        setSSOCredentials();
        setAuthData();
    }

    /**
     * Restores the authentication-data header from storage. A missing record, a null string or
     * invalid JSON all leave authData null without any error.
     */
    private void setAuthData() {
        AuthData storedAuthData = ApiInstance.data.getAuthData();
        if (storedAuthData == null)
            return;
        String authDataJsonString = storedAuthData.authData;
        if (authDataJsonString != null) {
            try {
                authData = new JSONObject(authDataJsonString);
            } catch (JSONException e) {}
        }
    }

    /**
     * Same pattern as setAuthData for the SSO header; parse failures are silently ignored.
     */
    private void setSSOCredentials() {
        SSOAuth ssoCredentials = ApiInstance.data.getSSOCredentials();
        if (ssoCredentials == null)
            return;
        String ssoAuthString = ssoCredentials.authentication;
        if (ssoAuthString != null) {
            try {
                ssoAuthJson = new JSONObject(ssoAuthString);
            } catch (JSONException e) {}
        }
    }

    /**
     * Synchronized so that two threads calling it for the first time still create one instance.
     * Later calls return that instance and ignore both arguments.
     */
    synchronized public static GardafenAPI getInstance(Context context, String apiToken) {
        if (instance == null) {
            instance = new GardafenAPI(context, apiToken);
        }
        return instance;
    }

    /**
     * Blocking POST of {"consultation_id": id} to /consult_status. It returns the parsed body only
     * on HTTP 200, and null on any other code, on an exception or on an empty id. The id must not
     * be null, because isEmpty runs before the try block.
     */
    public JSONObject getConsultStatus(String consultationId)
    {
        Logger.TDLogI(this, " getConsultStatus: " + consultationId);

        if (consultationId.isEmpty())
            return null;

        try {

            Request.Builder builder = buildRequest();
            JSONObject json = new JSONObject();
            json.put("consultation_id", consultationId);
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
            builder.post(body);
            // Sets Content-Type explicitly in addition to the media type carried by the body.
            builder.addHeader("Content-Type", "application/json");
            builder.url(GardafenAPI.tasBaseUrl + "/consult_status");
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            if (response.code() == 200)
            {
                // A body that is not a JSON object throws here and is caught, so the method
                // returns null.
                return new JSONObject(response.body().string());
            }
            Logger.TDLogE(this, " getConsultStatus Code: " + response.code());
            // Only the non-200 path closes the response explicitly; string() on the 200 path reads
            // and closes the body.
            response.close();
        }
        catch (Exception ex)
        {
            Logger.TDLogE(this, " getConsultStatus Exception: " + ex.getMessage());
        }

        return null;
    }

    /**
     * Paths that start with http or https are already absolute and pass through unchanged.
     * Otherwise exactly one slash joins the path to the base URL, so both "users" and "/users"
     * become base + "/users".
     */
    public static String formUrlString(String urlPath) {
        if (urlPath.toLowerCase().startsWith("https") || urlPath.toLowerCase().startsWith("http")) {
            return urlPath;
        }

        if (urlPath.startsWith("/"))
            return tasBaseUrl + urlPath;

        return tasBaseUrl + "/" + urlPath;
    }

    /**
     * Blocking request that returns (true, JSONObject | JSONArray | ResponseFile) or (false,
     * Error). The params are copied first because serializeParams empties its map and POST adds
     * user_data, so the caller's map stays unchanged. With allowCancel true, the call is also
     * exposed through hudTask.
     */
    public Pair makeApiCall(GardafenAPI.HTTPMethod method, String urlPath, HashMap<String, ?> requestParams, boolean allowCancel) {
        HashMap<String, Object> params = requestParams == null ? null : new HashMap<>(requestParams);

        // Every path except the token refresh records the time of the request.
        if (!urlPath.equals("authentication/token_refresh"))  ApiInstance.lastRequestTime = System.currentTimeMillis();

        // Diagnostics for request-consult calls that have params: an event is always logged, and
        // an exception is also logged when member_id is missing or its string form is empty.
        if (ApiInstance.activityHelper != null)
            if (urlPath.contains("screens/request_consult/new"))
                if (params != null) {

                    Object memberId = params.get("member_id");
                    ApiInstance.activityHelper.logEvent("makeApiCall: no member_id", Misc.getDebugProperty());

                    if (memberId == null) {
                        Exception ex = new Exception("makeApiCall: no member_id");
                        ApiInstance.activityHelper.logException(ex);
                    }
                    else
                    {
                        if (memberId.toString().isEmpty()) {
                            Exception ex = new Exception("makeApiCall, member_id empty");
                            ApiInstance.activityHelper.logException(ex);
                        }
                    }
                }

        Call call = null;

        try {
            String url = formUrlString(urlPath);

            Request.Builder builder = buildRequest();
            // POST falls to the default branch; it gets its body and post() below, and HEAD and
            // DELETE are set here.
            switch (method) {
                case GET:
                    builder.get(); break;
                case HEAD:
                    builder.head(); break;
                case DELETE:
                    builder.delete(); break;
                default:
                    break;
            }

            // GET, HEAD and DELETE send their params as a query string; with null params the URL
            // has no query part.
            if (method == GardafenAPI.HTTPMethod.GET || method == GardafenAPI.HTTPMethod.HEAD || method == GardafenAPI.HTTPMethod.DELETE) {
                if (params != null)
                    url += "?" + serializeParams(params);
            } else {
                // Every other method sends a JSON body, which is an empty object when there are no
                // params and no user data.
                if (params == null) {
                    params = new HashMap<>();
                }
                User user = ApiInstance.data.currentUser();
                if (user != null && user.data != null) {
                    // The current user's data rides along in every JSON body under user_data and
                    // overwrites any caller value with that key.
                    params.put("user_data", user.data);
                }

                String jsonBody = JSON.toJSON(params).toString();

                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonBody);
                Logger.TDLogI(this, " POST body: " + jsonBody);
                builder.post(body);
                builder.addHeader("Content-Type", "application/json");
            }

            Logger.TDLogI(this, " url: " + url);
            builder.url(url);
            Request request = builder.build();
            Logger.TDLogI(this, "headers: " + request.headers().names());

            call = client.newCall(request);

            // Matching is exact, leading slash included: "ehr/drug_search" has none and
            // "/ehr/allergy_search_v2" has one, the same strings searchEHRItem checks.
            if (urlPath.equals("registrations_search"))
                lastCompanyLookupRequest = call;
            else if (urlPath.equals("ehr/drug_search"))
                lastMedicatonLookupRequest = call;
            else if (urlPath.equals("/ehr/allergy_search_v2"))
                lastAllergyLookupRequest = call;

            if (allowCancel)
                hudTask = call;

            // Blocks the calling thread until the reply arrives or a timeout expires.
            Response response = call.execute();
            Logger.TDLogI(this, " code: " + response.code());
            // Any status other than 200 is a failure. The message is the server's "error" field
            // when the body is a JSON object with that key, and the default network error text
            // otherwise.
            if (response.code() != 200) {
                String errMsg = Localization.defaultNetworkError();

                // check for error from TAS
                try {
                    String errorResponse = response.body().string();
                    Logger.TDLogI(this, " response: " + errorResponse);
                    // Any exception in this block, including an unparsable body, keeps the default
                    // message.
                    ApiInstance.activityHelper.logEvent("makeApiCall for url: " + urlPath + " error code: " + response.code() + ", response: " + errorResponse );
                    JSONObject errorJSON = new JSONObject(errorResponse);

                    errMsg = errorJSON.optString("error", errMsg);
                } catch (Exception ex) {

                }
                // error response
                return new Pair<>(false, new Error(response.code(), errMsg));
            } else {
                // A 200 body whose content type matches a known file type is saved to disk. Any
                // other body is parsed as a JSON object, then as an array, and if both fail the
                // result is Error 500.
                try {
                    // Save file if content detected
                    if (response.body().contentType() != null && ResponseFile.Extensions.containsType(
                            response.body().contentType().toString())) {
                        return saveStreamToFile(response.body());
                    }

                    // success response
                    String successDataString = response.body().string();
                    Logger.TDLogI(this, " response: " + successDataString);
                    try {
                        JSONObject successJSON = new JSONObject(successDataString);
                        return new Pair<>(true, successJSON);
                    } catch (JSONException e) {
                        // check if array
                        JSONArray successJSON = new JSONArray(successDataString);
                        return new Pair<>(true, successJSON);

                    }
                } catch (Exception ex) {
                    Logger.TDLogE(this, " response exception: " + ex.getMessage());
                    return new Pair<>(false, new Error(500, Localization.defaultNetworkError()));
                }
            }
        } catch (SSLPeerUnverifiedException sslEx)
        {
            // A certificate that fails the pins shows the invalid-pin screen when a main activity
            // exists and then returns a generic error.
            if (MainActivity.mainActivity != null)
                MainActivity.mainActivity.showInvalidSSLPinScreen();
            Logger.TDLogE(this, " api call exception: " + sslEx.getClass() + " : " + sslEx.getMessage());
            return new Pair<>(false, new Error(500, Localization.defaultNetworkError()));
        }
        catch (Exception ex) {
            Logger.TDLogE(this, " api call exception: " + ex.getClass() + " : " + ex.getMessage());
            // A cancelled call yields an empty message, which sets it apart from a real network
            // failure.
            return new Pair<>(false, new Error(500, (call != null && call.isCanceled()) ? "" : Localization.defaultNetworkError()));
        }
    }

    /**
     * Handle a response which is a file
     * @param body
     */
    private Pair<Boolean, ?> saveStreamToFile(ResponseBody body) {
        // Writes the body to the shared documents directory under a fixed name per extension, so a
        // later download of the same type replaces the earlier file. It returns (true,
        // ResponseFile) or (false, Error 500).
        try {
            String contentType = body.contentType().toString();
            String fileExt = ResponseFile.fileNameForType(contentType);

            if (fileExt != null) {
                // Write file
                File file = new File(Misc.getSharedDocumentsDir(this.context),
                        "gardafen." + fileExt);
                // The sink is closed in finally, so the file handle is released even if writeAll
                // throws; that exception reaches the outer catch as "Failed to write file to
                // disk".
                BufferedSink sink = Okio.buffer(Okio.sink(file));

                try {
                    sink.writeAll(body.source());
                } finally {
                    sink.close();
                }

                // An empty or missing file after writing counts as a failed download.
                if (!file.exists() || file.length() == 0) {
                    return new Pair<>(false, new Error(500, "Failed to download file"));
                }

                return new Pair<>(true, new ResponseFile(file, contentType));

            } else {
                // Content types without a known extension are logged as exceptions instead of
                // saved.
                ApiInstance.activityHelper.logException(
                        new Exception("Unsupported file type downloaded: " + contentType));
                // Return false to inform further action
                return new Pair<>(false, new Error(500, "Failed to download file"));
            }

        } catch (Exception e) {
            // Return false
            return new Pair<>(false, new Error(500, "Failed to write file to disk"));
        }
    }

    /**
     * Common request setup for getConsultStatus and makeApiCall: no cached replies, a JSON Accept
     * header, the API token, device info and the current credentials.
     */
    private Request.Builder buildRequest() {
        Request.Builder builder = new Request.Builder();

        builder.cacheControl(CacheControl.FORCE_NETWORK);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Gardafen-API-Request-Token", this.gardafenApiToken);
        builder.addHeader("Mobile-APP-Request", Misc.getDeviceInfoForApp(this.context));

        addAuthInfoToHeader(builder);

        return builder;
    }

    /**
     * Adds every credential that is present, in this order. Because addHeader appends, a request
     * can carry more than one Authorization header when Basic, OAuth and JWT fields are all set.
     */
    private void addAuthInfoToHeader(Request.Builder builder){
        if (this.credentials != null) {
            Logger.TDLogI(this, " http auth set");
            builder.addHeader("Authorization", this.credentials);
        }

        if (this.accessToken != null) {
            Logger.TDLogI(this, " oauth access token set");
            Logger.TDLogI(this, " oauth refresh token set: " + (this.refreshToken != null));
            builder.addHeader("Authorization", "Bearer " + this.accessToken);
        }

        if (this.refreshToken != null) {
            builder.addHeader("oauth-refresh-token", this.refreshToken);
        }

        if (this.jwt != null && this.jwt.token != null) {
            Logger.TDLogI(this, " jwt auth set");
            builder.addHeader("Authorization", "Bearer " + this.jwt.token);
        }

        if (this.ssoAuthJson != null) {
            builder.addHeader("authentication-sso", ssoAuthJson.toString());
        }

        if (this.authData != null) {
            builder.addHeader("authentication-data", authData.toString());
        }
    }

    /**
     * Uploads one photo as multipart form data, with progress reported through the listener. It
     * returns the same pair shape as makeApiCall, but a successful reply must be a JSON object.
     */
    public Pair<Boolean, ?> makeMultiPartApiCall(String urlPath, Photo photo, HashMap<String, ?> params, ImageUploadRequestBody.ProgressListener listener) {
        try {
            String url = formUrlString(urlPath);
            Logger.TDLogI(this, " makeMultiPartApiCall, url: " + urlPath + " ,params: " + params);

            // A fixed boundary string separates the parts.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder("GardafenMultiPartBoundary")
                    .setType(MultipartBody.FORM);
            // The ":nopm:" marker is removed from the filename before it goes into the header.
            String filename = photo.uploadFilename.replace(":nopm:", "");

            // The Content-Disposition is built by hand without quoting. For title photo, file
            // a.jpg and member_id 7 it reads: form-data; name=photo; filename=a.jpg; member_id=7.
            StringBuilder sb = new StringBuilder();
            sb.append("form-data; name=");
            sb.append(photo.title);
            sb.append("; filename=");
            sb.append(filename);

            // extra parameters passed along in the content disposition
            final String[] extraFields = new String[]{ "attachment_type_cd", "member_id"};
            if (params != null) {
                for (String field : extraFields) {
                    if (params.containsKey(field)) {

                        sb.append("; ");
                        sb.append(field);
                        sb.append("=");
                        sb.append(params.get(field));
                    }
                }
            }

            String contentDisposition = sb.toString();

            bodyBuilder.addPart(Headers.of("Content-Disposition", contentDisposition),
                    new ImageUploadRequestBody(this.context, photo, listener));
            // Headers are built here rather than through buildRequest, but addAuthInfoToHeader
            // below still adds the same credentials. The photo uuid is set as the request tag.
            Request.Builder builder = new Request.Builder()
                    .addHeader("Accept", "application/json,text/plain")
                    .addHeader("Accept-Language", "en-us")
                    .addHeader("Proxy-Connection", "keep-alive")
                    .addHeader("Gardafen-API-Request-Token", this.gardafenApiToken)
                    .addHeader("Mobile-APP-Request", Misc.getDeviceInfoForApp(this.context))
                    .tag(photo.uuid)
                    .url(url)
                    .post(bodyBuilder.build());
            addAuthInfoToHeader(builder);

            Request request = builder.build();

            Logger.TDLogI(this, " url: " + url);
            Response response = client.newCall(request).execute();
            Logger.TDLogI(this, " code: " + response.code());
            if (response.code() != 200) {
                String errMsg = Localization.defaultNetworkError();
                try {
                    String errorDataString = response.body().string();
                    Logger.TDLogI(this, " response: " + errorDataString);
                    JSONObject errorJSON = new JSONObject(errorDataString);
                    // Unlike makeApiCall, a JSON error body with no "error" key gives an empty
                    // message here, not the default text.
                    errMsg = errorJSON.optString("error");
                } catch (Exception ex) {

                }

                // error response
                return new Pair<>(false, new Error(response.code(), errMsg));
            } else {
                try {
                    // success response
                    String successDataString = response.body().string();
                    Logger.TDLogI(this, " response: " + successDataString);
                    // A successful reply that is not a JSON object, an array included, becomes
                    // Error 500.
                    JSONObject successJSON = new JSONObject(successDataString);

                    return new Pair<>(true, successJSON);
                } catch (Exception ex) {
                    Logger.TDLogE(this, " response exception: " + ex.getMessage());
                    return new Pair<>(false, new Error(500, Localization.defaultNetworkError()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.TDLogE(this, " api call exception: " + e.getClass() + " : " + e.getMessage());
            return new Pair<>(false, new Error(500, Localization.defaultNetworkError()));
        }
    }

    /**
     * Builds key=value pairs joined by &, URL-encoding the values but not the keys; {term: "a b"}
     * gives "term=a+b". The order follows HashMap iteration, and each entry is removed from the
     * map as it is read. A null value throws, and makeApiCall turns that into Error 500.
     */
    private String serializeParams(HashMap<String, ?> params) throws Exception {
        String queryParams = "";
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapElement = (Map.Entry)iterator.next();
            String nameValueString = mapElement.getKey() + "=" + URLEncoder.encode(mapElement.getValue().toString(), "UTF-8");
            if (queryParams.isEmpty())
                queryParams += nameValueString;
            else
                queryParams += "&" + nameValueString;
            iterator.remove();
        }
        return queryParams;
    }

    /**
     * Cancels any company search still running and then starts a new one, which makeApiCall
     * records as the latest. It returns (true, body) only when the call succeeds and
     * handleResponse finds no error; on an error code it shows the message on the UI thread and
     * re-enables user interaction.
     */
    public Pair<Boolean, JSONObject> lookupCompanyByTag(final MainActivity mainAct, String clientTag) {
        // cancel last call if still running
        if (lastCompanyLookupRequest != null && !lastCompanyLookupRequest.isCanceled()) {
            lastCompanyLookupRequest.cancel();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("term", clientTag);
        Pair<Boolean, ?> resBundle = this.makeApiCall(GardafenAPI.HTTPMethod.GET, "registrations_search", params, false);
        // A failed HTTP call returns (false, null) without showing anything here.
        if ((boolean)resBundle.first) {
            Pair<Integer, String> handleResponse = GardafenAPI.handleResponse((JSONObject) resBundle.second);

            if (handleResponse.first != -1) {
                mainAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.showError(handleResponse.second);
                        ApiInstance.userInteractionEnabled = true;
                    }
                });
                return new Pair<Boolean, JSONObject>(false, null);
            }

            return new Pair<Boolean, JSONObject>(true, (JSONObject)resBundle.second);
        }

        return new Pair<Boolean, JSONObject>(false, null);
    }

    // lookup EHR item
    public Pair<String, JSONObject> searchEHRItem(final MainActivity mainAct, String searchTerm, String urlPath) {

        // cancel last call if still running for these search terms
        if (urlPath.equals("/ehr/allergy_search_v2") && lastAllergyLookupRequest != null && !lastAllergyLookupRequest.isCanceled()) {
            // Only the allergy and drug paths can cancel a previous search; any other urlPath
            // simply runs. On success the search term is returned with the body so the result can
            // be matched to the term it answers, and on error the message is shown on the UI
            // thread and (null, null) is returned.
            lastAllergyLookupRequest.cancel();
        }
        else if (urlPath.equals("ehr/drug_search") && lastMedicatonLookupRequest != null && !lastMedicatonLookupRequest.isCanceled()) {
            lastMedicatonLookupRequest.cancel();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("term", searchTerm);
        Pair<Boolean, ?> resBundle = this.makeApiCall(GardafenAPI.HTTPMethod.GET, urlPath, params, false);
        if ((boolean)resBundle.first) {
            Pair<Integer, String> handleResponse = GardafenAPI.handleResponse((JSONObject) resBundle.second);

            if (handleResponse.first != -1) {
                mainAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.showError(handleResponse.second);
                    }
                });
                return new Pair<String, JSONObject>(null, null);
            }

            return new Pair<String, JSONObject>(searchTerm, (JSONObject)resBundle.second);
        }

        return new Pair<String, JSONObject>(null, null);
    }

    /**
     * Reads error_code, falling back to response_code and then to 0, and maps it to a message. A
     * result code of -1 always means no error.
     */
    public static Pair<Integer, String> handleResponse(JSONObject json) {
        int errorCode = 0;
        try {
            errorCode = json.getInt("error_code");

        } catch (JSONException exception) {
            try {
                errorCode = json.getInt("response_code");

            } catch (Exception innerException) {

            }
        }

        String message = "";
        // Traces: {"valid":false} gives (7, "Member Not Valid"); {"valid":true,"registered":false}
        // gives (1, "Member not registered"); {"error_code":2,"message":"x"} gives (2, "x"); an
        // unlisted code such as 8 gives "No Response".
        switch (errorCode) {
            case 0:
                // check for valid and registered data
                if (json.has("valid") && !json.optBoolean("valid")) {
                    // member is not valid
                    message = "Member Not Valid";
                    errorCode = 7;
                }
                else if (json.has("valid") && json.optBoolean("valid") && json.has("registered") && !json.optBoolean("registered"))
                {
                    // member is valid and needs to be registered
                    message = "Member not registered";
                    errorCode = 1;
                }
                break;

            case 1:
                message = "The authentication token passed is not valid.";
                break;

            case 2:
                message = "Some required fields were not passed.";
                // hidden error message
                try {message = json.getString("message");} catch (Exception ex) {}
                break;

            case 3:
                message = "Invalid username and/or password.";
                break;

            case 4:
                message = "Can't Register Minor.";
                break;

            case 5:
                message = "Record not found.";
                break;

            case 6:
                // Message text that includes the display phone requires ApiInstance.activityHelper
                // to be non-null at this point; case 6 and cases 23 and 24 depend on it.
                message = "Account Locked.\n\n Maximum login attempts exceeded. Your account has been locked for 30 minutes.\n\n If you need your account unlocked, please call " + ApiInstance.activityHelper.getDisplayPhone() + ".";
                break;

            case 7:
                message = "WARNING.\n\n Invalid username and/or password.You will have one more chance to log in before account is locked. \n\n If you have forgotten your password, use the Reset Password button.";
                break;

            case 20:
                message = "Access Denied.";
                break;

            case 21:
                message = "Login Expired.";
                break;

            case 22:
                message = "Not Eligible for Registration.";

                // hidden error message
                try {message = json.getString("message");} catch (Exception ex) {}
                break;

            case 23:
                message = "We were unable to process your registration. Please contact the Call Center at " + ApiInstance.activityHelper.getDisplayPhone() + ".";
                break;

            case 24:
                message = "We were unable to process your unregister request. Please contact the Call Center at " + ApiInstance.activityHelper.getDisplayPhone() + ".";
                break;

            case 25:
                message = "Action Failed.";
                break;

            case -1:
                break;

            case 500:
                message = "Uncaught Exception - internal error.";
                break;

            case 100:
                // Code 100 carries its own code and message: it defaults to 9 and uses
                // sdk_error_code when present. Without sdk_error_message the message stays empty,
                // so the result becomes -1.
                errorCode = 9;
                if (json.has("sdk_error_code"))
                    errorCode = json.optInt("sdk_error_code");
                if (json.has("sdk_error_message"))
                    message = json.optString("sdk_error_message");
                break;

            default:
                message = "No Response";
                break;
        }

        // no message means no error
        if (message.isEmpty())
            errorCode = -1;

        // Any empty message, including an empty server "message" for codes 2 or 22, is reported as
        // -1, meaning no error.
        return new Pair<>(errorCode, message);
    }

    /**
     * Picks one credential type by precedence: a JWT with a refresh token is stored as OAuth, a
     * JWT alone in memory only, and person_id or a client_id/client_token pair as Basic. A body
     * with none of these leaves the existing credentials untouched.
     */
    public void saveCredential(JSONObject json) {
        if (json.has("jwt_token") && json.has("refresh_token")) {
            // jwt token and refresh token in the response data
            saveCredentialWithOauth(json);
        } else if (json.has("jwt_token")) {
            // jwt token is in the json
            saveCredentialWithJWT(json);
        } else if (json.has("person_id") || (json.has("client_id") && json.has("client_token"))) {
            saveCredentialWithAuth(json);
        }

        // Both calls always run; when the reply lacks these keys the in-memory fields become null,
        // but the stored copies remain and are reloaded by the constructor.
        saveSSOCredentials(json);
        saveAuthData(json);
    }

    private void saveAuthData(JSONObject json) {
        // An existing stored record is replaced, not appended to.
        authData = json.optJSONObject("data");
        if (authData != null) {
            ApiInstance.data.deleteAuthData();
            ApiInstance.data.saveAuthData(authData);
        }
    }

    private void saveSSOCredentials(JSONObject json) {
        ssoAuthJson = json.optJSONObject("authentication_sso");
        if (ssoAuthJson != null) {
            ApiInstance.data.deleteSSOCredentials();
            ApiInstance.data.saveSSOCredentials(ssoAuthJson);
        }
    }

    /**
     * Save the credentials for oauth
     */
    public void saveCredentialWithOauth(JSONObject json) {
        // All previous credential fields are cleared first, so only Bearer plus the refresh token
        // are sent afterwards. Missing keys become empty strings, not null.
        deleteExistingCredentials();

        // store token and refresh token
        this.accessToken = json.optString("jwt_token");
        this.refreshToken = json.optString("refresh_token");

        OauthParams oauth = new OauthParams();
        oauth.accessToken = this.accessToken;
        oauth.refreshToken = this.refreshToken;
        if (!Misc.isSdk())
        {
            // Outside SDK mode, stored credentials are removed and the token pair is saved, which
            // the constructor uses when no complete user/password record exists.
            ApiInstance.data.deleteAuthCredentials();
            oauth.save();
        }
    }

    /**
     * Clears every in-memory credential and, outside SDK mode, the stored ones, so the next
     * request carries only the SSO and auth-data headers if those are set.
     */
    public void deleteExistingCredentials() {
        // delete existing credentials
        jwt = null;
        accessToken = null;
        refreshToken = null;
        credentials = null;

        if (!Misc.isSdk())
        {
            ApiInstance.data.deleteAuthCredentials();
        }
    }

    /**
     * Save the credentials for JWT
     */
    private void saveCredentialWithJWT(JSONObject json) {
        // The JWT is held only in memory and is not saved here, so a new instance starts without
        // it.
        deleteExistingCredentials();

        // store jwt token
        this.jwt = new JWT(json);
    }

    /**
     * Builds Basic credentials from person_id and authentication_token, replaced by client_id and
     * client_token when both are non-empty. Outside SDK mode it saves them into the first existing
     * credential row, or into a new one when none exists.
     */
    public void saveCredentialWithAuth(JSONObject json) {
        deleteExistingCredentials();

        String username = json.optString("person_id");
        String password = json.optString("authentication_token");
        String twoFactorToken = json.optString("two_factor_token");
        String uuid = json.optString("client_id");
        String token = json.optString("client_token");
        String refreshToken = json.optString("client_refresh_token");

        if (!uuid.isEmpty() && !token.isEmpty()) {
            username = uuid;
            password = token;
        }

        List<HTTPCredential> oldCredentials = null;
        if (!Misc.isSdk())
        {
            oldCredentials = new Select().from(HTTPCredential.class).execute();
        }

        HTTPCredential credential;
        if (oldCredentials != null && oldCredentials.size() != 0) {
            credential = oldCredentials.get(0);
        } else {
            credential = new HTTPCredential();
        }
        this.credentials = Credentials.basic(username, password);
        // The in-memory refresh token is replaced only by a non-empty value, but the stored row
        // always gets the new value, even an empty one.
        if (!refreshToken.isEmpty())
            this.refreshToken = refreshToken;
        credential.user = username;
        credential.password = password;
        credential.refreshToken = refreshToken;
        // An absent two-factor token keeps whatever value the reused row already had.
        if (!twoFactorToken.isEmpty()) {
            credential.twoFactorToken = twoFactorToken;
        }

        if (!Misc.isSdk())
        {
            credential.save();
        }
    }

    /**
     * Returns the non-empty "error" string of a JSONObject result. Error results, arrays, empty
     * messages and null all give null.
     */
    public static String getResponseErrorString(Pair<Boolean, ?> resBundle)
    {
        if (resBundle.second != null)
        {
            if (resBundle.second instanceof JSONObject)
            {
                JSONObject json = (JSONObject)resBundle.second;
                String errMsg = json.optString("error");

                if (!errMsg.isEmpty())
                    return errMsg;
            }
        }

        return null;
    }
}
