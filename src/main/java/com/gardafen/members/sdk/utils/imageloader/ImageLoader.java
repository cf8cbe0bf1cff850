/*
 * Loads a bitmap through Glide, either from a relative API path sent with app, token and
 * Authorization headers or from a full URL sent as given, and tries to turn off disk caching for
 * the request. Glide's success and failure callbacks are posted to the activity's handler, which
 * then calls the OnCompleteListener. When an ImageView is given, the bitmap is loaded into it;
 * otherwise the request is only submitted. getAuthHeader reads the shared API state each time an
 * image is requested.
 */
package com.gardafen.members.sdk.utils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import java.lang.reflect.Method;

public class ImageLoader {

    // load images
    public static void loadImage(MainActivity mainAct, String url, final ImageView imageView, final OnCompleteListener listener,
                                 boolean useFullImageUrl) {
        GlideUrl glideUrl;

        // initialize glide url
        if (!useFullImageUrl) {
            // A relative url is expanded by formUrlString; only this branch adds headers, so full
            // URLs are fetched with no extra headers.
            final String path = GardafenAPI.formUrlString(url);
            final LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder()
                    .addHeader("Mobile-APP-Request", Misc.getDeviceInfoForApp(mainAct))
                    .addHeader("Gardafen-API-Request-Token", GardafenAPI.gardafenApiToken)
                    .addHeader("Authorization", getAuthHeader());

            // initialize lazy headers
            final LazyHeaders headers = headersBuilder.build();

            // initialize glide url
            glideUrl = new GlideUrl(path, headers);

        } else {
            glideUrl = new GlideUrl(url);
        }

        RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Logger.TDLogE(this, "Image loading failed: " + (e != null ? e.getMessage() : ""));
                if (listener != null) {
                    // Posting to the activity's handler means the listener runs from that
                    // handler's queue rather than directly inside Glide's callback.
                    mainAct.getHandler().post(listener::onFailure);
                }
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    mainAct.getHandler().post(() -> {
                        listener.onImageLoaded(resource);
                    });
                }

                // Returning false lets Glide still deliver the bitmap to the target, such as the
                // ImageView.
                return false;
            }
        };

        // initialize builder
        RequestBuilder<Bitmap> builder = Glide.with(mainAct)
                .asBitmap()
                .load(glideUrl);

        // set cache strategy
        setCacheStrategy(builder);

        // set listener
        builder.listener(requestListener);

        // set into imageView
        if (imageView != null) {
            // Without an ImageView, submit() starts the load and the caller sees the bitmap only
            // through onImageLoaded.
            builder.into(imageView);
        } else {
            // load image into bitmap
            builder.submit();
        }
    }

    // set the cache strategy
    private static void setCacheStrategy(RequestBuilder<Bitmap> builder) {
        // set cache strategy to none
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;

        // set the cache strategy on the builder through reflection
        try {
            // The method is found by name, so if the lookup or the call fails, the exception is
            // swallowed and Glide's default disk cache strategy stays in place.
            Method method = builder.getClass().getMethod("diskCacheStrategy", new Class[]{DiskCacheStrategy.class});
            method.invoke(builder, cacheStrategy);
        } catch (Exception ex) {
            // do nothing
        }
    }

    // gets the auth header
    private static String getAuthHeader() {
        // Stays empty when there is no API instance or none of the token fields is set.
        String result = "";
        // check for api
        if (ApiInstance.gardafenAPI != null) {
            // if in SDK, use the jwt token
            if (Misc.isSdk()) {
                // check for the JWT
                if (ApiInstance.gardafenAPI.jwt != null && ApiInstance.gardafenAPI.jwt.token != null) {
                    result = "Bearer " + ApiInstance.gardafenAPI.jwt.token;
                }
            }
            // check for the credentials
            if (ApiInstance.gardafenAPI.credentials != null) {
                // Credentials are checked after the JWT and replace it, and the access token is
                // used only when there are no credentials; for example, in SDK mode with both a
                // JWT and credentials set, the header is the credentials string.
                result = ApiInstance.gardafenAPI.credentials;
            } else if (ApiInstance.gardafenAPI.accessToken != null) {
                result = "Bearer " + ApiInstance.gardafenAPI.accessToken;
            }
        }

        return result;
    }
}
