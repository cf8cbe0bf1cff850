/*
 * Boots the app through ShellTest and checks MainActivity's host setup: the window's FLAG_SECURE
 * bit, the React context and its event emitter module, back handling, the rooted-device dialog,
 * links that go to Branch, configuration broadcasts and the Glide module. Each test reads its
 * result from one of four places: the activity, the React context, Robolectric shadows, or the
 * events list that ShellTest fills from emits to JS.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.scottyab.rootbeer.RootBeer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** MainApplication and MainActivity as the launcher starts them ({@link ShellTest}). */
public class MainActivityTest extends ShellTest {
  @Test
  public void hostWindowIsSecureAndReactIsUp() {
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    assertEquals(activity, ctx.getCurrentActivity());
    assertNotNull(ctx.getNativeModule(LowaEventEmitter.class));
    activity.onBackPressed();
    // Back must not finish the activity: it either moves the task to the back or leaves the
    // activity running.
    assertTrue(shadowOf(activity).isTaskMovedToBack() || !activity.isFinishing());
  }

  @Test
  public void rootedDialogAsTheCheckDecides() {
    RootBeer rootBeer = new RootBeer(activity);
    // Root status is recomputed here with RootBeer's own checks, so the test passes whichever way
    // they fall on the machine running it.
    boolean rooted = rootBeer.checkForBinary("su") || rootBeer.checkForDangerousProps() || rootBeer.checkForRWPaths()
        || rootBeer.detectTestKeys() || rootBeer.checkSuExists() || rootBeer.checkForRootNative()
        || rootBeer.checkForMagiskBinary();
    // Four simulated seconds let any delayed check and dialog posted to the main looper run before
    // the latest dialog is read.
    shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A dialog holding the lottie view is some other dialog, so it does not count as the rooted
    // one.
    boolean shown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lottie) == null;
    assertEquals(rooted, shown);
    // An AnalyticsEvent emit to JS goes with the dialog: present exactly when the device counts as
    // rooted.
    assertEquals(rooted, events.stream().anyMatch(e -> e.startsWith("AnalyticsEvent=")));
  }

  @Test
  public void linksOtherThanXRallyGoToBranch() {
    // On first launch the Branch session starts 5 seconds after onStart.
    shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/offer"));
    activity.onNewIntent(link);
    // onNewIntent makes the new link the activity's current intent.
    assertEquals(link, activity.getIntent());
    // Branch marks a link it has taken.
    assertTrue(link.getBooleanExtra("branch_used", false));
  }

  @Test
  public void configurationChangeIsBroadcast() {
    List<Intent> seen = new CopyOnWriteArrayList<>();
    activity.registerReceiver(new android.content.BroadcastReceiver() {
      @Override
      public void onReceive(android.content.Context context, Intent intent) {
        seen.add(intent);
      }
    }, new android.content.IntentFilter("onConfigurationChanged"), android.content.Context.RECEIVER_NOT_EXPORTED);
    // A rotation with a larger font: the activity handles both itself (no new activity).
    android.content.res.Configuration turned = new android.content.res.Configuration(activity.getResources().getConfiguration());
    turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    turned.screenWidthDp = 640;
    turned.screenHeightDp = 360;
    turned.fontScale = 1.3f;
    controller.configurationChange(turned);
    shadowOf(Looper.getMainLooper()).idle();
    // Getting the same instance back afterwards shows the activity was not recreated.
    assertSame(activity, controller.get());
    // The first broadcast seen carries the new Configuration as its newConfig extra.
    android.content.res.Configuration sent = seen.get(0).getParcelableExtra("newConfig");
    assertEquals(android.content.res.Configuration.ORIENTATION_LANDSCAPE, sent.orientation);
    assertEquals(1.3f, sent.fontScale, 0f);
  }

  @Test
  public void glideAppliesTheAppModule() {
    // Glide applies the app's @GlideModule: its request managers are the app's GlideRequests.
    assertTrue(Glide.with(activity) instanceof GlideRequests);
  }
}
