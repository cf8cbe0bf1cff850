package com.evdedex.messaging.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.evdedex.infra.configuration.Configuration;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.FlowTags;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.messaging.R;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONObject;

public abstract class TokenUtils {
    /**
     * -1 means not loaded yet. The buffer is read from configuration on the first check and then
     * reused.
     */
    private static int jwtExpirationBuffer = -1;

    /**
     * Check if the JWT is expired or due to be expired (based on the currently set buffer)
     * @return true if the jwt is expired, false otherwise
     */
    public static boolean isJwtExpired(String jwt) {
        if (jwtExpirationBuffer == -1) {
            jwtExpirationBuffer = Configuration.getInteger(R.integer.lp_messaging_buffer_expiration_seconds);
        }
        // A null or empty token is reported as not expired.
        if(TextUtils.isEmpty(jwt)) {
            return false;
        }

        LPLog.INSTANCE.d("TokenUtils", FlowTags.LOGIN, "jwt exists: " + LPLog.INSTANCE.mask(jwt) + " checking if expired..");
        String[] split = jwt.split("\\.");

        // A token without three dot-separated parts is not checked and counts as not expired.
        if (split.length < 3) {
            return false;
        }

        try {
            // The claims are in the second segment.
            byte[] data = Base64.decode(split[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            String tokenData = new String(data, StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(tokenData);
            long expiration = json.getLong("exp");
            // If exp is missing, getLong throws. The exception is logged below and the
            // token counts as not expired.
            long iat = json.optLong("iat");

            // calculating token expiration time
            expiration = expiration * 1000L;
            LPLog.INSTANCE.d("TokenUtils", FlowTags.LOGIN, "expiration = " + (new Date(expiration)).toString());
            LPLog.INSTANCE.d("TokenUtils", FlowTags.LOGIN, "iat = " + (new Date(iat * 1000L)).toString());

            // the token will expire within "jwtExpirationBuffer"time
            if (isGoingToExpire(expiration)) {
                LPLog.INSTANCE.d("TokenUtils", FlowTags.LOGIN, "JWT is expired or about to.. ");
                return true;
            }

            LPLog.INSTANCE.d("TokenUtils", FlowTags.LOGIN, "JWT is still valid ");
        } catch (Exception e) {
            LPLog.INSTANCE.e("TokenUtils",
                    ErrorCode.ERR_000000B9, "Exception while checking if JWT is expired.", e);
        }

        return false;
    }

    /**
     * With a 60 s buffer, a token expiring 30 s from now already counts as expired.
     */
    private static boolean isGoingToExpire(long expirationTime) {
        // buffer * 1000 is int arithmetic, so the buffer must stay below about 2,147,483 seconds.
        return System.currentTimeMillis() + jwtExpirationBuffer * 1000 > expirationTime;
    }
}
