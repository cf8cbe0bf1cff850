// Stand-in for React Native's OkHttpClientProvider: holds the factory that JS network requests
// take their OkHttpClient from. No JS runs here, so nothing asks it for a client.
package com.facebook.react.modules.network;

import androidx.annotation.Nullable;

public class OkHttpClientProvider {
  private static @Nullable OkHttpClientFactory sFactory;

  public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
    sFactory = factory;
  }
}
