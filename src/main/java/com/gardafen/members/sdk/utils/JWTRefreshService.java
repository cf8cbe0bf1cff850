/*
 * Background worker that refreshes the API session token. It is started through a wakeful
 * broadcast, so every exit path calls completeWakefulIntent to release the wake lock. The refresh
 * is skipped when there is no API instance or token, when no request time has been recorded yet,
 * or when the last request is too old, which lets idle sessions lapse. On success it replaces the
 * shared token, rebuilds the current user for member tokens and schedules the next refresh. On any
 * failure it clears the token.
 */
package com.gardafen.members.sdk.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Pair;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.Gardafen;
import com.gardafen.members.sdk.api.JWT;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.data.User;

import org.json.JSONObject;

public final class JWTRefreshService extends IntentService {
    public JWTRefreshService() {
        super("JWTRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ((ApiInstance.gardafenAPI == null) || (ApiInstance.gardafenAPI.jwt == null)) {
            // abandon mission
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        if (ApiInstance.lastRequestTime == -1) {
            // last request time not set yet
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // no request within the last six hours
        if (currentTime - ApiInstance.lastRequestTime > 21600000L) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        String url = "authentication/token_refresh";
        // A synchronous call on the service's worker thread. result.first reports success, and
        // result.second holds the response JSON that is parsed or logged.
        Pair<Boolean, JSONObject> result = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, url, null, false);
        if (result.first) {
            try {
                JSONObject authJSONObject = result.second.getJSONObject("authentication");
                ApiInstance.gardafenAPI.jwt = new JWT(authJSONObject);
                // Only Member tokens replace currentUser with a new user carrying the token's
                // domain id.
                if (ApiInstance.gardafenAPI.jwt.domain.equals("Member")) {
                    ApiInstance.currentUser = new User();
                    ApiInstance.currentUser.setMemberID(ApiInstance.gardafenAPI.jwt.domainId);
                }
                Logger.TDLogI(JWTRefreshService.this, "successfully refreshed JDT");
                // The next refresh is scheduled only from this success path; failures schedule
                // nothing here.
                Gardafen.getInstance(getApplicationContext()).setJDTRefreshTimer();
            } catch (Exception e) {
                ApiInstance.gardafenAPI.jwt = null;
                Logger.TDLogE(JWTRefreshService.this, "tokenRefresh: Error: " + e.getMessage());
            }
        } else {
            // refresh call failed: clear the token
            ApiInstance.gardafenAPI.jwt = null;
            Logger.TDLogE(JWTRefreshService.this, "tokenRefresh: Error: " + result.second);
        }
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
