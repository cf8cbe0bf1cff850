/*
 * Registers the app's native modules and view managers with React Native, which calls both create
 * methods with its application context. A single LowaEventEmitter and a single LowaTimerService
 * are shared. The same instances go to the rewards and chat modules and are also registered on
 * their own. As a result, events and timers started from JS or from those modules pass through one
 * object.
 */
package com.mobile.uhc;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mobile.uhc.brightness.BrightnessService;
import com.mobile.uhc.crashlytics.CrashlyticsService;
import com.mobile.uhc.mail.MailService;
import com.mobile.uhc.galvovan.RewardsNativeModule;
import com.mobile.uhc.galvovan.RewardsViewManager;
import com.mobile.uhc.phone.PhoneCallDetectionModule;
import com.mobile.uhc.wallet.GoogleWalletModule;
import com.mobile.uhc.wallet.GoogleWalletViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LowaPackage implements ReactPackage {
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Arrays.asList gives a fixed-size list, and the explicit type argument makes it a
    // List<ViewManager> rather than a list typed by the two concrete classes.
    return Arrays.<ViewManager>asList(
      new RewardsViewManager(reactContext),
      new GoogleWalletViewManager()
    );
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    // The emitter must be created before the timer service, whose constructor takes it.
    LowaEventEmitter lowaEventEmitter = new LowaEventEmitter(reactContext);
    LowaTimerService lowaTimerService = new LowaTimerService(reactContext, lowaEventEmitter);

    modules.add(new AppExitService(reactContext));
    modules.add(new MailService(reactContext));
    modules.add(new BrightnessService(reactContext));
    modules.add(new CrashlyticsService(reactContext));
    modules.add(new RewardsNativeModule(reactContext, lowaEventEmitter, lowaTimerService));
    modules.add(new ChatNativeModule(reactContext, lowaEventEmitter, lowaTimerService));
    // Both shared instances are added here, so JS reaches the same objects that the rewards and
    // chat modules hold.
    modules.add(lowaTimerService);
    modules.add(lowaEventEmitter);
    modules.add(new RNRateModule(reactContext));
    modules.add(new GoogleWalletModule(reactContext));
    modules.add(new ClearCacheService(reactContext));
    modules.add(new FingerprintModule(reactContext));
    modules.add(new QuickActionsModule(reactContext));
    modules.add(new FontScaleChangeModule(reactContext));
    modules.add(new PhoneCallDetectionModule(reactContext));
    modules.add(new RNApiGuard(reactContext));
    modules.add(new GardafenSDK(reactContext));
    modules.add(new GardafenTimerService(reactContext));
    return modules;
  }
}
