// Stand-in for React Native's ReactInstanceManager. React Native's bridge and JS engine are native
// and cannot run on the JVM: here the "instance" is the React context with the native modules of
// every package, made at once on the calling thread, and the context follows the host activity's
// resume, pause and destroy as in React Native.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private volatile @Nullable ReactContext mCurrentReactContext;
  private @Nullable List<ViewManager> mViewManagers;
  private @Nullable Activity mCurrentActivity;
  private boolean mResumed;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = new ArrayList<>(packages);
  }

  /** Null until {@link #createReactContextInBackground()} has run. */
  public @Nullable ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /**
   * React Native does this on a background thread and then starts JS; the stand-in makes the
   * context and asks every package for its native modules right away, on the calling thread.
   */
  public void createReactContextInBackground() {
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    context.initializeWithNativeModules(modules);
    mCurrentReactContext = context;
    if (mResumed && mCurrentActivity != null) {
      context.onHostResume(mCurrentActivity);
    }
  }

  /** The view managers of every package, asked for once and kept. */
  public synchronized List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
    if (mViewManagers == null) {
      List<ViewManager> viewManagers = new ArrayList<>();
      for (ReactPackage reactPackage : mPackages) {
        viewManagers.addAll(reactPackage.createViewManagers(context));
      }
      mViewManagers = Collections.unmodifiableList(viewManagers);
    }
    return mViewManagers;
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = activity;
    mResumed = true;
    ReactContext context = mCurrentReactContext;
    if (context != null) {
      context.onHostResume(activity);
    }
  }

  public void onHostPause(@Nullable Activity activity) {
    mResumed = false;
    ReactContext context = mCurrentReactContext;
    if (context != null) {
      context.onHostPause();
    }
  }

  /** Only the activity the context is attached to detaches it. */
  public void onHostDestroy(@Nullable Activity activity) {
    if (activity != mCurrentActivity) {
      return;
    }
    mCurrentActivity = null;
    mResumed = false;
    ReactContext context = mCurrentReactContext;
    if (context != null) {
      context.onHostDestroy();
    }
  }
}
