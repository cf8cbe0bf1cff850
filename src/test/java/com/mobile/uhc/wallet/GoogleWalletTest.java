/*
 * Exercises the wallet module and its view manager from the shell's React context. The
 * availability check must resolve false when Google Pay is absent. The view manager, found by its
 * name, must build a view that carries the given tag as its id and holds the wallet button as its
 * first child.
 */
package com.mobile.uhc.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mobile.uhc.ShellTest;

import org.junit.Test;

public class GoogleWalletTest extends ShellTest {
  @Test
  public void walletCheckResolvesFalseWithoutGooglePay() {
    JsPromise promise = new JsPromise();
    module(GoogleWalletModule.class).fetchCanUseGoogleWalletApi(promise);
    // The main looper is idled before the value is read, so work the check posted there has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(false, promise.value);
  }

  @Test
  public void walletButtonShows() {
    ViewManager manager = ((ReactApplication) activity.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getOrCreateViewManagers((ReactApplicationContext) ctx).stream()
        .filter(m -> m.getName().equals("GoogleWalletViewManager")).findFirst().get();
    GoogleWalletView view = (GoogleWalletView) manager.createView(7, new ThemedReactContext((ReactApplicationContext) ctx, activity));
    assertEquals(7, view.getId());
    assertEquals("Add to Google Wallet", ((Button) view.getChildAt(0)).getText().toString());
  }
}
