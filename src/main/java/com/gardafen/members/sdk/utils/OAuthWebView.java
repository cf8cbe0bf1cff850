/*
 * Performs an OAuth login inside a zero-size WebView added to rootView. On each finished page
 * whose URL does not yet contain every entry of conditions, it fills and submits the login form
 * through JavaScript. On the first page that contains them all, it reads access and refresh tokens
 * from the URL fragment and saves them. Each finished page restarts a 20 second timeout and counts
 * toward max_redirects. Errors, timeouts, stop conditions and the redirect limit go through
 * onFailure, which removes the view and calls completionFunc.
 */
package com.gardafen.members.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardafen.members.sdk.ActivityHelper;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OAuthWebView extends WebView {

    /**
     * Incremented after each finished page and compared with maxRedirects in onJSEvaluated;
     * changePassword lowers it by one.
     */
    private int redirectsCount;
    /**
     * -1 marks a missing max_redirects value, which the constructor rejects.
     */
    private int maxRedirects = -1;
    private String username = "";
    private String password = "";
    private String formElementUsername = "";
    private String formElementPassword = "";
    private String formElementLoginButton = "";
    private String formElementChangePasswordUrlMatch = "";
    private String formElementChangePassword = "";
    private String formElementChangePasswordConfirm = "";
    private String formElementChangePasswordSubmit = "";
    private String formElementChangePasswordErrorClass = "";
    /**
     * Substrings that must all appear in a URL for it to be read as the token redirect; the
     * constructor requires at least one.
     */
    private JSONArray conditions;
    /**
     * Any one of these substrings aborts the login; the array may be empty, in which case no URL
     * matches.
     */
    private JSONArray stopConditions;
    private ViewGroup rootView;
    private OnOauthLogin completionFunc;
    /**
     * Set once a page matching the change-password URL has been reached; nothing here clears it.
     */
    public boolean stateChangePassword;
    private MainActivity mainAct;
    /**
     * Created in the constructor before the params are checked, because onFailure cancels its
     * callbacks.
     */
    private Handler timeoutHandler;
    private String formElementError = "";
    /**
     * When false, failures reach only completionFunc, without mainAct.showError.
     */
    private boolean showErrors = true;
    /**
     * Set by the first page error, so later errors and page-finished callbacks are ignored.
     */
    private boolean loadFailed;

    /**
     * Fires 20 s after the initial load or the last finished page, unless cancelled first.
     */
    private Runnable timeoutAction = () -> {
        stopLoading();
        onFailure("webview loading timeout", true);
    };

    /**
     * completionFunc, rootView and timeoutHandler are assigned before validation, since a
     * validation failure goes through onFailure, which uses all three. optString gives an empty
     * string for a missing key, so absent and empty values fail alike.
     */
    public OAuthWebView(final MainActivity mainAct, String url, JSONObject params, ViewGroup rootView, boolean showErrors, OnOauthLogin completionFunc) {
        super(mainAct);
        this.rootView = rootView;
        this.completionFunc = completionFunc;
        this.mainAct = mainAct;
        this.showErrors = showErrors;
        timeoutHandler = new Handler();

        // A 0 by 0 size keeps the page out of sight while it runs.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        username = params.optString("username");
        password = params.optString("password");
        formElementUsername = params.optString("form_element_username");
        formElementPassword = params.optString("form_element_password");
        formElementLoginButton = params.optString("form_element_login_button");
        formElementError = params.optString("form_element_error");
        formElementChangePasswordUrlMatch = params.optString("oauth_change_password_url_match");
        formElementChangePassword = params.optString("form_element_change_password");
        formElementChangePasswordConfirm = params.optString("form_element_change_password_confirm");
        formElementChangePasswordSubmit = params.optString("form_element_change_password_submit");
        formElementChangePasswordErrorClass = params.optString("form_element_change_password_error_class");
        maxRedirects = params.optInt("max_redirects", -1);
        stopConditions = params.optJSONArray("stop_conditions");
        conditions = params.optJSONArray("conditions");

        if (username.isEmpty()
                || password.isEmpty()
                || formElementUsername.isEmpty()
                || formElementPassword.isEmpty()
                || formElementLoginButton.isEmpty()
                || conditions == null || conditions.length() == 0
                || stopConditions == null
                || maxRedirects == -1) {
            onFailure("error processing oauth params", true);
            return;
        }

        setWebChromeClient(new WebChromeClient());

        // Cache, form data, SSL choices and cookies are cleared, so each login starts without an
        // earlier session.
        clearSslPreferences();
        clearCache(true);
        clearFormData();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(false);
        getSettings().setLoadsImagesAutomatically(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        clearCookies(mainAct);

        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A page that finishes after a load error is ignored, so no script runs against an
                // error page.
                if (url == null || loadFailed)
                    return;

                // Each finished page pushes the timeout another 20 s out.
                setTimeOutAction();

                // The fragment may carry tokens, so it is left out of the log
                int fragmentStart = url.indexOf('#');
                String loggedUrl = fragmentStart >= 0 ? url.substring(0, fragmentStart) : url;
                Logger.TDLogI(this, "oauth redirect, url: " + loggedUrl);

                // The text of the error element decides whether the credentials were rejected.
                // evaluateJavascript hands it back JSON-encoded, and below KitKat no check is
                // made, so null is passed instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    final String getFormError = "document.getElementById('" + formElementError + "').textContent;";
                    evaluateJavascript(getFormError, value -> OAuthWebView.this.onJSEvaluated(value, url));
                } else {
                    OAuthWebView.this.onJSEvaluated(null, url);
                }

                redirectsCount++;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (loadFailed)
                    return;
                loadFailed = true;
                stopLoading();
                onFailure("web resource error", true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load, and the login then fails.
                super.onReceivedSslError(view, handler, error);
                onFailure("ssl error", true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView follow every redirect itself, so each step
                // reaches onPageFinished.
                return false;
            }
        });

        // Attached before loading so that onFailure can later find and remove it.
        rootView.addView(this);
        loadUrl(url);
        setTimeOutAction();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, so at most one
     * timeout is pending. Pages finishing at 5 s and 12 s move it to 32 s.
     */
    private void setTimeOutAction() {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(timeoutAction, 20000);
    }

    /**
     * API 22 and later clear cookies through CookieManager directly; older versions wrap the
     * removal in CookieSyncManager syncing.
     */
    private void clearCookies(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJsString(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: it's becomes it\'s, and a\b becomes a\\b.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Decides the next step for a finished page in a fixed order: form error, redirect limit, stop
     * conditions, change-password page, login still pending, and finally token extraction.
     * formError is the JSON result of reading the error element, where the literal string null
     * counts as no error.
     */
    private void onJSEvaluated(String formError, String url) {

        if (formError != null && !formError.equals("null")) {
            if (showErrors)
                mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Incorrect Username or Password"));
            // Reported with false as the second argument of onFailure, unlike the other failures
            // here.
            onFailure(formError, false);
            return;
        }

		// Checked before stop conditions, so reaching the limit wins even on a stopping URL.
		if (redirectsCount >= maxRedirects) {
			onFailure("oauth max redirects count reached", true);
		} else if (anyConditionMet(url, stopConditions)) {
			onFailure("oauth stop condition detected", true);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !formElementChangePasswordUrlMatch.isEmpty()
                && url.contains(formElementChangePasswordUrlMatch)) {
            // Cancels the timeout, since this page then waits for the caller to invoke
            // changePassword.
            stateChangePassword = true;
            timeoutHandler.removeCallbacksAndMessages(null);
            final String getFormError = "document.getElementsByClassName('" + formElementChangePasswordErrorClass + "')[0].textContent;";
            evaluateJavascript(getFormError, value -> {
                Logger.TDLogI(OAuthWebView.this, formElementChangePasswordErrorClass + " element value: " + value);
                // No text in the first element with the error class is reported as
                // onCompletion(false, true); any text is logged, shown and reported as
                // onCompletion(false, false).
                if (value == null || value.isEmpty() || value.equals("null")) {
                    completionFunc.onCompletion(false, true);
                } else {
                    ApiInstance.activityHelper.logException(new Exception("OAuthFailed: " + value));
                    if (showErrors)
                        mainAct.showError(value.replace("\"", ""));
                    if (completionFunc != null)
                        completionFunc.onCompletion(false, false);
                }
            });
        } else if (!allConditionsMet(url, conditions)) {
            // Runs on every page whose URL does not yet match all conditions, so a login page that
            // reloads gets the form filled and submitted again.
            final String injectJS =
                "javascript:"
                + "var eUsername = document.getElementById('" + formElementUsername + "').value='" + escapeJsString(this.username) + "'; "
                + "var ePassword = document.getElementById('" + formElementPassword + "').value='" + escapeJsString(this.password) + "'; "
                + "var eLoginButton = document.getElementById('" + formElementLoginButton + "').click();";
            // KitKat and later run the script through evaluateJavascript without the javascript:
            // prefix; older versions load it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                evaluateJavascript(injectJS.substring("javascript:".length()), null);
            else
                loadUrl(injectJS);
        } else {
            // Token page reached, so the timeout is cancelled before parsing.
            timeoutHandler.removeCallbacksAndMessages(null);
            try {
                // A fragment such as access_token=A&refresh_token=R&x=1 yields A and R. A URL with
                // no fragment makes getFragment return null, and the exception ends in the parse
                // failure below.
                String[] fragment = new URI(url).getFragment().split("&");
                String access_token = "";
                String refresh_token = "";
                for (String token : fragment) {
                    if (token.startsWith("refresh_token="))
                        refresh_token = token.replace("refresh_token=", "");
                    else if (token.startsWith("access_token="))
                        access_token = token.replace("access_token=", "");
                }

                // Both tokens are required; if either is missing, the login fails.
                if (access_token.isEmpty() || refresh_token.isEmpty()) {
                    onFailure("error retrieving oauth tokens", true);
                    return;
                }

                // The tokens are stored as jwt_token and refresh_token before success is reported.
                ApiInstance.setPref("pref_did_log_in", true);
                Logger.TDLogI(this, "oauth login success");
                JSONObject credentialJson = new JSONObject();
                credentialJson.put("jwt_token", access_token);
                credentialJson.put("refresh_token", refresh_token);
                ApiInstance.gardafenAPI.saveCredentialWithOauth(credentialJson);
                completionFunc.onCompletion(true, false);
            } catch (Exception e) {
                onFailure("error parsing oauth response", true);
            }
        }
    }

    /**
     * Logs and tracks the reason, cancels the timeout, and removes the first OAuthWebView child of
     * rootView. It then passes isLoginFailure to the callback as the first argument, with false as
     * the second.
     */
    private void onFailure(String reason, boolean isLoginFailure) {
        Logger.TDLogE(this, "oauthFallback, reason: " + reason);
        ActivityHelper activityHelper = ApiInstance.activityHelper;
        if (activityHelper != null)
            activityHelper.trackEvent("Oauth login fallback", reason, "");
        timeoutHandler.removeCallbacksAndMessages(null);
        for (int index = 0; index < rootView.getChildCount(); index++) {
            if (rootView.getChildAt(index) instanceof OAuthWebView) {
                rootView.removeViewAt(index);
                break;
            }
        }

        if (completionFunc != null)
            completionFunc.onCompletion(isLoginFailure, false);
    }

    /**
     * True only if the URL contains every entry; an empty array gives true.
     */
    private boolean allConditionsMet(String url, JSONArray conditions) {

        for (int idx = 0; idx < conditions.length(); idx++) {
            String condition = conditions.optString(idx);
            if (!url.contains(condition))
                return false;
        }

        return true;
    }

    /**
     * True if the URL contains any entry; an empty array gives false.
     */
    private boolean anyConditionMet(String url, JSONArray conditions) {

        for (int idx = 0; idx < conditions.length(); idx++) {
            String condition = conditions.optString(idx);
            if (url.contains(condition))
                return true;
        }

        return false;
    }

    /**
     * Fills both new-password fields with the escaped password and sends an Enter keyup to the
     * confirm field. Only after that script completes does it click submit through a javascript:
     * URL. completionFunc is replaced, so outcomes of the following pages go to the new callback.
     */
    @SuppressLint("NewApi")
    public void changePassword(String password, OnOauthLogin completionFunc) {
        this.completionFunc = completionFunc;
        String escapedPassword = escapeJsString(password);
        String setPass = "document.getElementById('" + formElementChangePassword + "').value='" + escapedPassword + "';";
        String setPassConfirmation = "document.getElementById('" + formElementChangePasswordConfirm + "').value='" + escapedPassword + "';";
        String confirmPasswordDone = "document.getElementById('" + formElementChangePasswordConfirm + "').dispatchEvent(new KeyboardEvent('keyup',{'key':'Enter'}));";
        evaluateJavascript(setPass + setPassConfirmation + confirmPasswordDone, value -> {
            String submit = "javascript:var Submit = document.getElementById('" + formElementChangePasswordSubmit + "').click();";
            loadUrl(submit);
        });
        // Lowering the count means the page loaded by the submit does not use up one of the
        // maxRedirects steps.
        redirectsCount--;
    }
}
