package com.mobile.uhc;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.uimanager.ViewManager;
import com.mobile.uhc.brightness.BrightnessService;
import com.mobile.uhc.crashlytics.CrashlyticsService;
import com.mobile.uhc.mail.MailService;
import com.mobile.uhc.phone.PhoneCallDetectionModule;
import com.mobile.uhc.wallet.GoogleWalletModule;
import com.mobile.uhc.wallet.GoogleWalletViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The React host of the shell tests while MainApplication and LowaPackage wait for their parts
 * (rewards library): the same stand-in host, with the shell modules that compile,
 * made as LowaPackage makes them (one event emitter shared with the timer service).
 */
public class ShellTestApplication extends Application implements ReactApplication {
  private final ReactNativeHost host = new DefaultReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      List<ReactPackage> packages = new PackageList(this).getPackages();
      packages.add(new ShellModules());
      packages.add(new ScreenProtectorPackage());
      return packages;
    }

    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return host;
  }

  static class ShellModules implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
      LowaEventEmitter emitter = new LowaEventEmitter(reactContext);
      LowaTimerService timers = new LowaTimerService(reactContext, emitter);
      return new ArrayList<>(Arrays.<NativeModule>asList(
          new AppExitService(reactContext), new MailService(reactContext),
          new BrightnessService(reactContext), new CrashlyticsService(reactContext),
          new ChatNativeModule(reactContext, emitter, timers), timers, emitter, new RNRateModule(reactContext),
          new GoogleWalletModule(reactContext), new ClearCacheService(reactContext),
          new QuickActionsModule(reactContext), new FontScaleChangeModule(reactContext),
          new PhoneCallDetectionModule(reactContext), new GardafenTimerService(reactContext),
          new FingerprintModule(reactContext), new RNApiGuard(reactContext), new GardafenSDK(reactContext)));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Arrays.<ViewManager>asList(new GoogleWalletViewManager());
    }
  }
}
