/*
 * Checks BrightnessService both through the running host and through a bare React context with no
 * current activity.
 */
package com.mobile.uhc.brightness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.mobile.uhc.ShellTest;

import org.junit.Test;

public class BrightnessServiceTest extends ShellTest {
  @Test
  public void setThenGetTheWindowBrightness() {
    BrightnessService brightness = module(BrightnessService.class);
    brightness.setBrightnessLevel(0.4f);
    // The set is applied on the main thread, so the looper is idled before reading.
    shadowOf(Looper.getMainLooper()).idle();
    JsPromise promise = new JsPromise();
    brightness.getBrightnessLevel(promise);
    assertEquals(0.4f, (Float) promise.value, 0.001f);
    assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
  }

  @Test
  public void getWithoutAnActivityRejects() {
    JsPromise promise = new JsPromise();
    // A new ReactApplicationContext has no current activity, so the read rejects with
    // NULL_ACTIVITY as its message.
    new BrightnessService(new ReactApplicationContext(activity)).getBrightnessLevel(promise);
    assertEquals("NULL_ACTIVITY", promise.error.getMessage());
  }
}
