package com.mobile.uhc;

import com.facebook.react.modules.network.OkHttpClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient JavaScript's network requests use in the appStore build: no timeouts, as React
 * Native's own client, and no redirects to plain http from https.
 */
public class CustomClientFactory implements OkHttpClientFactory {
  @Override
  public OkHttpClient createNewNetworkModuleClient() {
    return new OkHttpClient.Builder()
        .connectTimeout(0, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .followSslRedirects(false)
        .build();
  }
}
