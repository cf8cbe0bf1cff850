package com.mobile.uhc;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts MainApplication and MainActivity as the launcher does ({@link Boot}) and plays the JS side:
 * events emitted to JS are kept in {@link #events} as "name=data", modules are reached as JS
 * reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
  protected final List<String> events = new CopyOnWriteArrayList<>();
  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;
  protected ReactContext ctx;

  @Before
  public void startHost() {
    controller = Boot.mainActivity();
    activity = controller.get();
    ctx = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    ctx.addDeviceEventListener((name, data) -> events.add(name + "=" + data));
  }

  @After
  public void stopHost() {
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }

  protected <T extends NativeModule> T module(Class<T> type) {
    return ctx.getNativeModule(type);
  }

  /** A JS promise: what it was settled with. */
  public static class JsPromise implements Promise {
    public Object value;
    public Throwable error;
    public boolean settled;

    @Override public void resolve(Object v) { value = v; settled = true; }
    @Override public void reject(String code, Throwable t) { error = t; settled = true; }
    @Override public void reject(Throwable t) { error = t; settled = true; }
    @Override public void reject(String message) { error = new Exception(message); settled = true; }
  }
}
