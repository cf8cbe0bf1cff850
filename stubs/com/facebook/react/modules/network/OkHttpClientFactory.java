// Stand-in for React Native's OkHttpClientFactory: makes the OkHttpClient for JS network requests.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
  OkHttpClient createNewNetworkModuleClient();
}
