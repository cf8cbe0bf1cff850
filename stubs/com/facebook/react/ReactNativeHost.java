// Stand-in for React Native's ReactNativeHost: holds the app's packages and the one
// ReactInstanceManager made from them. React Native's bridge and JS engine are native and cannot
// run on the JVM, so no bundle is loaded; the JS module and bundle names are kept only as the
// members the app overrides.
package com.facebook.react;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private @Nullable ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  /** Made on first use from {@link #getPackages()}; later calls return the same manager. */
  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
    }
    return mReactInstanceManager;
  }

  public abstract boolean getUseDeveloperSupport();

  protected String getJSMainModuleName() {
    return "index.android";
  }

  protected @Nullable String getBundleAssetName() {
    return "index.android.bundle";
  }

  protected abstract List<ReactPackage> getPackages();
}
