/*
 * Bridges the Gardafen members SDK to React Native under the module name "GardafenSDK". The
 * constructor configures the SDK singleton: tracking and error listeners are forwarded as
 * "SDKEvent" and "SDKError" device events, typefaces, theme and a custom header are set, and a
 * progress listener updates the header's back button and title. Each bridged method fetches the
 * same singleton through Gardafen.getInstance and reports back through a JavaScript callback or,
 * for Registration and Dashboard, an "SDKLaunched" event. The title overloads store headerTitle
 * before delegating, so later progress updates show that title in the header.
 */
package com.mobile.uhc;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gardafen.members.sdk.Gardafen;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;

public class GardafenSDK extends ReactContextBaseJavaModule {

    /**
     * Kept for emitting events and for fetching the SDK singleton.
     */
    private ReactApplicationContext reactContext;
    /**
     * Written by the title overloads and read by the progress listener; it is never cleared, so a
     * flow opened later without a title keeps showing the last one set.
     */
    private String headerTitle;

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    /**
     * Static field; MemberLogin's parameter of the same name shadows it.
     */
    static String authToken = "";

    /**
     * Decodes the base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA public key
     * from them; any failure, such as bad base64 or a non-RSA key, returns null instead of
     * throwing.
     */
    public PublicKey getKey(String key) {
        try {
            byte[] byteKey = Base64.decode(key.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey);
            KeyFactory kf;
            kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(X509publicKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 text of an X.509-encoded key, parsed by getKey on each encrypt call.
     */
    private static String PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAn454Jva8HKSz5HUpsIE61/YS4zavmMDUhYIsmpxkIQWBrnmwxfP4zEGI+5P5SfymJFaQsvh23w6fY1DQNB1FAM4mKKOu9l6yPYxEJhU6JH3dnbrzzvkcbD1koEms2xHOnmjI1P3cRCwC83OZY1VL9sZcuACquAKp51prpDYUwWMzst+Tx90M1XRmzsGIyEDDfBBDaoalIFAzHU963myFFo7ztBvg80gWOd7xArLc6vUkOCj85vaRwkP/891H2EtsfmPy+MuTVxxmvX51n+lJ7zFksO3HDjAO++Pw5U1BS9wBZzWFd9Q3xFmIRfc5SnxyxsatFmtcQVBtcIolSqInbXc9LfFQyoY8uBgCqAsHMcrnp5bS/SQFjW7+5jPTSbbSVvHygAdF3OHsQ/lvqjDVFftFkDWUAdQK/sPMHXHVVlWyuurQ2IPux2FioaUXqsYlVWnRbb+Zxg/w24CCoL1wqV+npSXyOpNDO22nMgERUkoxZpGCxWMhexYndGf0XzGPa2q59nRx3nLwR2gWVfvAzhCtOpBh68kt0YHMb/eUJAS4c2NnigOCfLmRAj2k+9KkBc60h57AIUbElbbPRY/0KZisl0o4Gm6d0rBYlDbSRjNXEcie4FSF1HC7guU/T/pL/4R0mGnV4aY4TME3A9/nT0JNTak4SRs6uZWu1udyRz8CAwEAAQ==";

    //Encrypt certain data
    public byte[] encrypt(String data) throws java.security.NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // With PKCS#1 v1.5 padding a single doFinal accepts at most the key's modulus length minus
        // 11 bytes, so longer input throws IllegalBlockSizeException; data.getBytes uses the
        // platform default charset.
        PublicKey publicK = getKey(PUBLIC_KEY);
        Cipher c = Cipher.getInstance("RSA/None/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, publicK);
        return c.doFinal(data.getBytes());
    }



    public GardafenSDK(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Listeners and styling are attached to the shared singleton each time this module is
        // constructed.
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // Only the "name" and "type" entries are forwarded; other keys are dropped and a missing
        // key is sent as null.
        gardafen.setOnTrackingEventListener((Map<String, String> map) -> {
            WritableMap mapToSend = Arguments.createMap();
            mapToSend.putString("name", map.get("name"));
            mapToSend.putString("type", map.get("type"));
            sendEvent("SDKEvent", mapToSend);
        });
        // Only errorString reaches JavaScript; the second listener argument is not forwarded.
        gardafen.setOnErrorEventListener((errorString, flag) -> {
            WritableMap mapToSend = Arguments.createMap();
            mapToSend.putString("errorString", errorString);
            sendEvent("SDKError", mapToSend);
        });
        Typeface regular = Typeface.createFromAsset(this.reactContext.getAssets(), "fonts/" + "Roboto-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(this.reactContext.getAssets(), "fonts/" + "Roboto_bold.ttf");
        // Eight slots, the first four regular and the last four bold; which slot styles what is
        // decided by the SDK.
        Typeface[] typefaces = {regular, regular, regular, regular, bold, bold, bold, bold};
        gardafen.setTypefaces(typefaces);
        gardafen.setTheme("TDThemeCustom1");
        // Installs R.layout.header as the SDK header; the progress listener below looks up
        // back_button and title inside the header view it receives.
        gardafen.setCustomHeader(60, R.layout.header);
        // Expects at least four values: index 0 progress, 1 total answered, 2 section answered, 3
        // section count; only indexes 2 and 3 drive the UI, and a null header view skips the
        // update.
        gardafen.setProgressStatusListener((View headerView, float[] floats) -> {
            if (headerView == null) return;
            float progress = floats[0];
            float totalAnswered = floats[1];
            float sectionAnswered = floats[2];
            float sectionCount = floats[3];
            Log.i("www", "status: " + sectionAnswered + " " + sectionCount);

            final ImageView backButton = headerView.findViewById(R.id.back_button);
            // Set again on every progress update; each call replaces the previous listener, so one
            // tap triggers one onBackPressed.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gardafen.onBackPressed();
                }
            });

            // The back button shows once either section counter is above zero, for example
            // sectionAnswered 0 and sectionCount 3 shows it, while both 0 hides it; INVISIBLE
            // keeps its layout space.
            if (sectionAnswered > 0 || sectionCount > 0) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
            TextView title = headerView.findViewById(R.id.title);
            // A null headerTitle leaves the title view's existing text untouched.
            if (headerTitle != null) {
                title.setText(headerTitle);
            }
        });
    }

    private void sendEvent(String eventName,
                          WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * SHORT maps to 0 and LONG to 1.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, 0);
        constants.put(DURATION_LONG_KEY, 1);

        return constants;
    }

    @ReactMethod
    public void DismissSdk(Callback errorCallback) {
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.exit();
        String message = "SDK Dismissed";
        errorCallback.invoke(message);
    }

    @ReactMethod
    public void SetColors(String primaryHex, String secondaryHex) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse, so a bad hex string fails before
        // any color is applied.
        int c1 = Color.parseColor(primaryHex);
        int c2 = Color.parseColor(secondaryHex);

        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // The primary color fills the first three slots and the secondary color the fourth.
        gardafen.setColors(c1, c1, c1, c2);
    }

    @ReactMethod
    public void SetApiKey(String key, boolean isProd, Callback errorCallback) {
        // The key is set on the main thread, so this call returns before the key is applied and
        // the callback fires later from the main thread.
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(createInitRunnable(key, isProd, errorCallback, this.reactContext));
    }

    private Runnable createInitRunnable(final String key, final boolean isProd, final Callback errorCallback, final ReactApplicationContext context){
        return new Runnable() {
            public void run() {
                // isProd picks setApiKey; otherwise the key goes to setTestApiKey with the fixed
                // "uhc2stage" argument.
                if (isProd) {
                    Gardafen.getInstance(context).setApiKey(key);
                }
                else {
                    Gardafen.getInstance(context).setTestApiKey(key, "uhc2stage");
                }
                String message = "Api Key Set";
                errorCallback.invoke(message);
            }
        };
    }

    @ReactMethod
    public void LogOut(Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.logout();
        String message = "Logged Out";
        errorCallback.invoke(message);
    }

    @ReactMethod
    public void IsLoggedIn(Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // The callback receives a boolean rather than a message string.
        boolean isLoggedIn = gardafen.isLoggedIn();
        errorCallback.invoke(isLoggedIn);
    }

    @ReactMethod
    public void IsRegistered(Callback errorCallback) {
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // Only the exact TDRegistrationStatusRegistered status reports true; every other status
        // reports false.
        boolean isRegistered = (gardafen.getRegistrationStatus() == Gardafen.TDRegistrationStatus.TDRegistrationStatusRegistered);
        errorCallback.invoke(isRegistered);
    }

    @ReactMethod
    public void DemoModeOn(Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.setVideoDemoMode(true);
        String message = "Demo Mode On";
        errorCallback.invoke(message);
    }

    @ReactMethod
    public void MemberLogin(String authToken, final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.loginWithToken(authToken, new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Logged in with token";
                errorCallback.invoke(message);
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                // Only the numeric code is passed back, as a string; errorString is dropped.
                errorCallback.invoke(String.valueOf(errorCode) );

            }
        });

    }

    @ReactMethod
    public void RequestConsult(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.requestConsult(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Success";
                errorCallback.invoke(message);
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                // A fixed message is returned; neither the error code nor errorString reaches
                // JavaScript.
                String message = "Error Opening Consult Request Flow";
                errorCallback.invoke(message);

            }
        });
    }

    @ReactMethod
    public void Registration(final String endingUri, final String customPath, final int timeStarted,final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        final GardafenSDK self = this;
        // Passes customPath and the dashboard route to the SDK; the outcome is reported as an
        // SDKLaunched event rather than through errorCallback.
        gardafen.registrationWithToken(customPath, Gardafen.TDRoute.TDRouteDashboard,  new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                WritableMap event = Arguments.createMap();
                event.putString("launchedView", "gardafenRegistration");
                event.putBoolean("successful", true);
                event.putString("message", "Registration Flow Opened");
                // timeStarted is echoed back unchanged on both the success and the failure event.
                event.putInt("eventStartTime", timeStarted);
                self.sendEvent("SDKLaunched", event);
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                WritableMap event = Arguments.createMap();
                event.putString("launchedView", "gardafenRegistration");
                event.putBoolean("successful", false);
                event.putString("message", "Error Opening Registration");
                event.putInt("eventStartTime", timeStarted);
                self.sendEvent("SDKLaunched", event);
            }
        });
    }

    public void MessageCenter(String title, final Callback errorCallback) {
        this.headerTitle = title;
        MessageCenter(errorCallback);
    }

    @ReactMethod
    public void MessageCenter(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.messageCenter(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Message Center Opened";
                errorCallback.invoke(message);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // Failure invokes the callback with two arguments, "Failure" and the code joined
                // to the text, e.g. code 5 and "timeout" gives "5 timeout".
                errorCallback.invoke("Failure", String.valueOf(errorCode) + " " + errorString);
            }
        });
    }

    /**
     * Java-only overload that records the header title before opening the consult request flow.
     */
    public void RequestConsult(String title, final Callback errorCallback) {
        this.headerTitle = title;
        RequestConsult(errorCallback);
    }

    /**
     * Java-only overload that records the header title before opening account settings.
     */
    public void AccountSettings(String title, final Callback errorCallback) {
        this.headerTitle = title;
        AccountSettings(errorCallback);
    }

    @ReactMethod
    public void AccountSettings(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.accountSettings(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Success";
                errorCallback.invoke(message);
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                String message = "Error Opening Account Settings";
                errorCallback.invoke(message);
            }
        });

    }
    @ReactMethod
    public void StartVideo(String consultId, final Callback errorCallback) {
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // startVideo receives only the listener; both outcomes return a fixed message.
        gardafen.startVideo(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Video Opened";
                errorCallback.invoke(message);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                String message = "Error Opening Video";
                errorCallback.invoke(message);
            }
        });
    }
    @ReactMethod
    public void RescheduleConsult(String consultId, final Callback errorCallback) {
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // Unlike StartVideo, this call passes consultId through to the SDK.
        gardafen.rescheduleConsult(consultId, new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {

                String message = "Consult Rescheduled";
                errorCallback.invoke(message);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // Failure sends a single string of the code and text, e.g. code 2 and "busy" gives
                // "2 busy".
                errorCallback.invoke(String.valueOf(errorCode) + " " + errorString);
            }
        });
    }

    /**
     * Java-only overload that records the header title before opening medical info.
     */
    public void MedicalInfo(String title, final Callback errorCallback) {
        this.headerTitle = title;
        MedicalInfo(errorCallback);
    }

    @ReactMethod
    public void MedicalInfo(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.medicalInfo(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                String message = "Medical Info Opened";
                errorCallback.invoke(message);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // Same two-argument failure shape as MessageCenter.
                errorCallback.invoke("Failure", String.valueOf(errorCode) + " " + errorString);
            }
        });
    }

    @ReactMethod
    public void getMessages(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.getMessages(new Gardafen.OnCompleteWithJSONArrayListener() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // String.valueOf turns the array into its JSON text, or the text "null" if the SDK
                // passes null.
                errorCallback.invoke(String.valueOf(jsonArray));
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // Failure sends "Failure" plus the error text; the numeric code is not passed on.
                errorCallback.invoke("Failure", String.valueOf(errorString));
            }
        });
    }

    @ReactMethod
    public void getConsults(final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        gardafen.getConsults(new Gardafen.OnCompleteWithJSONArrayListener() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Same JSON-text conversion as getMessages.
                errorCallback.invoke(String.valueOf(jsonArray));
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                errorCallback.invoke("Failure", String.valueOf(errorString));
            }
        });
    }

    /**
     * Java-only overload that records the header title before opening the dashboard.
     */
    public void Dashboard(String title, final int timeStarted, final Callback errorCallback){
        this.headerTitle = title;
        Dashboard(timeStarted, errorCallback);
    }

    @ReactMethod
    public void Dashboard(final int timeStarted, final Callback errorCallback){
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // Inside the anonymous listener this refers to the listener, so self keeps a handle on the
        // module for sendEvent.
        final GardafenSDK self = this;
        // Same event shape as Registration, with launchedView set to "gardafenDashboard".
        gardafen.dashboard(new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {
                WritableMap event = Arguments.createMap();
                event.putString("launchedView", "gardafenDashboard");
                event.putBoolean("successful", true);
                event.putString("message", "Dashboard Flow Opened");
                event.putInt("eventStartTime", timeStarted);
                self.sendEvent("SDKLaunched", event);
            }
            @Override
            public void onFailure(int errorCode, String errorString) {
                WritableMap event = Arguments.createMap();
                event.putString("launchedView", "gardafenDashboard");
                event.putBoolean("successful", false);
                event.putString("message", "Error Opening Dashboard");
                event.putInt("eventStartTime", timeStarted);
                self.sendEvent("SDKLaunched", event);
            }
        });
    }
    
    @ReactMethod
    public void CancelConsult(String consultId, final Callback errorCallback) {
        final Gardafen gardafen = Gardafen.getInstance(this.reactContext);
        // Same pattern as RescheduleConsult: consultId goes to the SDK, and failure returns the
        // code and text as one string.
        gardafen.cancelConsult(consultId, new Gardafen.OnCompleteListener() {
            @Override
            public void onSuccess() {

                String message = "Consult Cancelled";
                errorCallback.invoke(message);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                errorCallback.invoke(String.valueOf(errorCode) + " " + errorString);
            }
        });
    }

    /**
     * The name JavaScript uses to reach this module through NativeModules.
     */
    @Override
    public String getName() {
        return "GardafenSDK";
    }
}
