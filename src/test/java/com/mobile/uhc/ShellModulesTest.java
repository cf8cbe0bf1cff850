/*
 * Calls native modules from the React context as JS would and checks each one's visible effect:
 * window flags, dynamic shortcuts, events emitted to JS, callbacks, promises and started
 * activities. Modules come from ShellTest.module on the running host. Where a module posts work to
 * the main thread, the test idles the main looper before reading the effect.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import androidx.core.content.pm.ShortcutManagerCompat;

import org.junit.Test;

/** The modules nothing registered before: each one called as JS calls it. */
public class ShellModulesTest extends ShellTest {
  @Test
  public void screenProtectorSetsAndClearsFlagSecure() {
    ScreenProtectorModule protector = module(ScreenProtectorModule.class);
    protector.enableSecure();
    // Idling lets the flag change posted to the main thread land before the window's attributes
    // are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    protector.disableSecure();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Test
  public void quickActionsAddKnownIconsOnly() {
    QuickActionsModule quickActions = module(QuickActionsModule.class);
    quickActions.addDynamicShortcut("card", "ID card", "x-rally://idcard", "idCard");
    quickActions.addDynamicShortcut("other", "Other", "x-rally://other", "noSuchIcon");
    quickActions.addDynamicShortcut("empty", "", "x-rally://empty", "idCard");
    // Of the three calls only the first adds a shortcut: an unknown icon name and an empty label
    // are each turned away.
    assertEquals(1, ShortcutManagerCompat.getDynamicShortcuts(activity).size());
    assertEquals("ID card", ShortcutManagerCompat.getDynamicShortcuts(activity).get(0).getShortLabel());
    quickActions.removeAllDynamicShortcuts();
    assertEquals(0, ShortcutManagerCompat.getDynamicShortcuts(activity).size());
  }

  @Test
  public void fontScaleChangeReachesJs() {
    org.robolectric.RuntimeEnvironment.setFontScale(1.5f);
    try {
      activity.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      // The font scale is reset in finally so it does not carry into later tests, even if the
      // broadcast throws.
      org.robolectric.RuntimeEnvironment.setFontScale(1.0f);
    }
    // Exactly one event reached JS, with null data.
    assertEquals("[onFontScaleChanged=null]", events.toString());
  }

  @Test
  public void gardafenTimerRepeatsUntilCancelled() throws Exception {
    GardafenTimerService timer = module(GardafenTimerService.class);
    timer.StartTimer(10);
    // Polls in real time, up to 100 sleeps of 10 ms, until at least two events have arrived.
    for (int i = 0; i < 100 && events.size() < 2; i++) {
      Thread.sleep(10);
    }
    timer.CancelTimer();
    // The second event emitted is a TimerDoneEvent with null data.
    assertEquals("TimerDoneEvent=null", events.get(1));
  }

  @Test
  public void rateOpensTheStorePage() {
    Object[] opened = new Object[1];
    module(RNRateModule.class).rate(args -> opened[0] = args[0]);
    // The callback's first argument is true, and the next started activity opens the store page
    // for the app's package.
    assertEquals(true, opened[0]);
    assertEquals("market://details?id=com.mobile.uhc", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void exitAppFinishesTheTask() {
    module(AppExitService.class).exitApp();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void apiGuardGivesNoHeadersBeforeItIsReady() {
    JsPromise promise = new JsPromise();
    module(RNApiGuard.class).getApiGuardRequestHeaders("http://127.0.0.1/x", "GET", promise);
    // Before the guard is ready the headers resolve to an empty JSON object; parsing response
    // headers afterwards only has to not throw.
    assertEquals("{}", promise.value);
    module(RNApiGuard.class).parseApiGuardResponseHeaders(com.facebook.react.bridge.JavaOnlyMap.of("X-AG-Token", "t"));
  }

  @Test
  public void fingerprintEncryptHandsATokenAndReportsTheOutcome() throws Exception {
    FingerprintModule fingerprint = module(FingerprintModule.class);
    JsPromise available = new JsPromise();
    fingerprint.isAvailable(available);
    JsPromise token = new JsPromise();
    fingerprint.encrypt("key", token);
    shadowOf(Looper.getMainLooper()).idle();
    JsPromise disposed = new JsPromise();
    // dispose is handed back the token that encrypt resolved with.
    fingerprint.dispose((String) token.value, disposed);
    assertEquals(false, available.value);
    assertTrue(disposed.settled);
    // No fingerprint hardware here: the error is reported the way the module maps any other error.
    assertEquals("[react-native-rx-fingerprint={type=TOO_MANY_ATTEMPTS}]", events.toString());
  }

  @Test
  public void telehealthBridgeAnswersThroughItsCallbacks() {
    GardafenSDK telehealth = module(GardafenSDK.class);
    java.util.List<Object> answers = new java.util.ArrayList<>();
    telehealth.IsLoggedIn(args -> answers.add(args[0]));
    telehealth.IsRegistered(args -> answers.add(args[0]));
    assertEquals("[false, false]", answers.toString());
  }
}
