package com.mobile.uhc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.uhc.galvovan.ShellRewardsHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start command (README), not a test of its own: surefire's default includes (*Test) leave it
 * out, and {@code mvn -q test -Dtest=Start -Dflow=0 [-Dlink=x-rally://...] -Dsurefire.failIfNoSpecifiedTests=false}
 * runs it; -DisUCard=true, -DhasFlexCard=true and -DshowHub=true give the entry's flags and
 * -Dflags=name,name the JS feature flags that are on. It boots MainApplication and MainActivity under Robolectric, plays the JS side, writes
 * a picture of the window to target/start-flow-N.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class Start {
  @Test
  public void start() throws Exception {
    // Frames come as the clock moves: RewardsViewManager lays its children out on every frame.
    ShadowChoreographer.setPaused(true);
    String flow = System.getProperty("flow", "0");
    String link = System.getProperty("link", "");
    ShellRewardsHarness shell = new ShellRewardsHarness();
    shell.launch();
    MainActivity activity = shell.activity;
    View window = activity.getWindow().getDecorView().getRootView();
    shell.getContext().addDeviceEventListener((name, data) -> System.out.println("JS event " + name + ": " + data));
    idle(window, 2);

    // The JS side: start the rewards library with the seeded member's session (as the host's
    // sign-in gives it), the feature flags and a config pointing at the backend stand-in, then
    // RewardsViewManager "create" with the flow and the entry's flags from the command line.
    Map<String, Boolean> flags = new HashMap<>();
    for (String flag : System.getProperty("flags", "").split(",")) {
      if (!flag.isEmpty()) {
        flags.put(flag, true);
      }
    }
    shell.show(Integer.parseInt(flow), Boolean.getBoolean("isUCard"), Boolean.getBoolean("hasFlexCard"),
        Boolean.getBoolean("showHub"), flags);
    System.out.println("initRewardsModule: " + shell.getInitResult());
    settle(shell, window);

    if (!link.isEmpty()) {
      activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
      idle(window, 2);
    }

    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    File out = new File("target/start-flow-" + flow + ".png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Picture of the window: " + out.getAbsolutePath());
    System.out.println("Texts on screen:");
    printTexts(window);
    shell.stop();
  }

  /**
   * Idles until the flow's screen has its content: no screen shows its loader, the window is laid
   * out and its texts (views and Compose nodes) have stayed the same for a second; at most 30 s.
   */
  private static void settle(ShellRewardsHarness shell, View window) throws InterruptedException {
    String shown = "";
    long since = System.currentTimeMillis();
    long end = since + 30_000;
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 1_000) {
      idle(window, 0);
      String now = shell.texts(window) + " " + shell.composeNodes(window).stream().map(node -> node.getConfig().toString())
          .collect(java.util.stream.Collectors.joining());
      if (!now.equals(shown) || loading(window) || window.isLayoutRequested()) {
        shown = now;
        since = System.currentTimeMillis();
      }
    }
  }

  private static boolean loading(View view) {
    if (!view.isShown()) {
      return false;
    }
    if (view.getId() == com.calrovo.galvovan.common.ui.R.id.loading_indicator_container
        || view.getId() == com.calrovo.galvovan.common.ui.R.id.fullscreen_loading) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (loading(((ViewGroup) view).getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Lets the main looper run for the given seconds (one step for 0), while the backend's answers arrive, and draws
   * the window each step as a device's frames do: Robolectric never draws it, and Compose lays out
   * a change that leaves its view's size alone (the product scanner's barcode sheet) only when drawn.
   */
  private static void idle(View window, int seconds) throws InterruptedException {
    long end = System.currentTimeMillis() + seconds * 1000L;
    android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
    Canvas frame = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888));
    do {
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      window.draw(frame);
      Thread.sleep(50);
    } while (System.currentTimeMillis() < end);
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
