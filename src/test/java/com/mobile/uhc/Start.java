package com.mobile.uhc;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.react.ReactApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.sessions.SessionLifecycleService;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mobile.uhc.galvovan.RewardsNativeModule;
import com.mobile.uhc.galvovan.RewardsViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test of its own: surefire's default includes (*Test) leave it
 * out, and {@code mvn -q test -Dtest=Start -Dflow=0 [-Dlink=x-rally://...] -Dsurefire.failIfNoSpecifiedTests=false}
 * runs it. It boots MainApplication and MainActivity under Robolectric, plays the JS side, writes
 * a picture of the window to target/start-flow-N.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    // Frames come as the clock moves: RewardsViewManager lays its children out on every frame.
    ShadowChoreographer.setPaused(true);
    String flow = System.getProperty("flow", "0");
    String link = System.getProperty("link", "");
    ActivityController<MainActivity> controller = Boot.mainActivity();
    MainActivity activity = controller.get();
    ReactContext ctx = ((ReactApplication) activity.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
    ctx.addDeviceEventListener((name, data) -> System.out.println("JS event " + name + ": " + data));
    idle(2);

    // The JS side: start the rewards library with tokens and a config pointing at the backend
    // stand-in (numbers reach native code as JS gives them; the config values are strings).
    // The tokens are the seeded member's session, as the host's sign-in would give them.
    backend.RewardsBackend server = new backend.RewardsBackend(backend.RewardsBackend.loadSeed()).start(0);
    String base = server.baseUrl();
    JavaOnlyMap tokens = JavaOnlyMap.of("access_token", server.state().accessToken,
        "eligibilityId", server.state().eligibilityId, "rallyId", server.state().rallyId);
    JavaOnlyMap config = JavaOnlyMap.of("name", "standin", "lineOfBusiness", "E&I", "configID", "RenewRewards",
        "masheryKey", "standin", "baseAMEUrl", base, "baseAdvantageUrl", base, "baseServicesUrl", base,
        "authorizationUrl", base, "baseRewardsWebUrl", base, "baseFpcWebUrl", base, "baseDhpApiUrl", base,
        "baseUhcMemberUrl", base, "baseMasheryUrl", base);
    RewardsNativeModule rewards = ctx.getNativeModule(RewardsNativeModule.class);
    rewards.initRewardsModule(tokens, config, new JavaOnlyMap(), false, "", new Promise() {
      @Override public void resolve(Object value) { System.out.println("initRewardsModule: " + value); }
      @Override public void reject(String code, Throwable e) { System.out.println("initRewardsModule rejected " + code + ": " + e); }
      @Override public void reject(Throwable e) { reject("", e); }
      @Override public void reject(String message) { reject(message, null); }
    });

    // RewardsViewManager "create" with the flow from the command line, in the React root view.
    ViewManager manager = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager()
        .getOrCreateViewManagers((ReactApplicationContext) ctx).stream()
        .filter(m -> m.getName().equals(RewardsViewManager.REACT_CLASS)).findFirst().get();
    int tag = 11;
    View container = manager.createView(tag, new ThemedReactContext((ReactApplicationContext) ctx, activity));
    ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    rootView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    manager.receiveCommand(container, "1", JavaOnlyArray.of(tag, false, Integer.parseInt(flow)));
    idle(3);

    if (!link.isEmpty()) {
      activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
      idle(2);
    }

    View window = activity.getWindow().getDecorView().getRootView();
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    File out = new File("target/start-flow-" + flow + ".png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Picture of the window: " + out.getAbsolutePath());
    System.out.println("Texts on screen:");
    printTexts(window);
    controller.pause().stop().destroy();
  }

  /** Lets the main looper run for the given seconds, while the backend's answers arrive. */
  private static void idle(int seconds) throws InterruptedException {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < end) {
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
