package com.mobile.uhc.galvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.mobile.uhc.MainActivity;

import backend.RewardsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The rewards bridge called as JS calls it, in MainActivity under MainApplication's host. */
@RunWith(RobolectricTestRunner.class)
public class RewardsNativeModuleTest {
  private final ShellRewardsHarness shell = new ShellRewardsHarness();
  private List<String> events;
  private MainActivity activity;
  private RewardsNativeModule rewards;

  @Before
  public void launch() {
    shell.launch();
    activity = shell.activity;
    events = shell.getEvents();
    rewards = shell.getRewards();
  }

  @After
  public void close() {
    shell.stop();
  }

  private static class JsPromise implements Promise {
    Object value;
    String code;
    Throwable error;
    @Override public void resolve(Object v) { value = v; }
    @Override public void reject(String c, Throwable t) { code = c; error = t; }
    @Override public void reject(Throwable t) { error = t; }
    @Override public void reject(String message) { code = message; }
  }

  @Test
  public void aTokenMissingFromInitRejects() {
    JsPromise promise = new JsPromise();
    rewards.initRewardsModule(JavaOnlyMap.of("access_token", "a", "eligibilityId", "e"), new JavaOnlyMap(), null, false, "", promise);
    assertEquals("500", promise.code);
  }

  @Test
  public void leavingForHostScreensAndSso() {
    rewards.ssoByVendorId("vendor-7");
    rewards.setTabNavBarVisible(false);
    assertEquals("[GoToSSO=vendor-7, SetTabNavBarVisible={\"visible\":false}]", events.toString());
    assertEquals("RENEW_ACTIVE", rewards.navigateToScreen("RENEW_ACTIVE"));
    assertEquals("GoToUHCScreen=RENEW_ACTIVE", events.get(2));
  }

  @Test
  public void backAndDismissWithNoNativeScreenGoToJs() {
    rewards.backButtonPressed();
    rewards.dismissFragment();
    assertEquals("[DismissFragment={}, DismissFragment={}]", events.toString());
  }

  @Test
  public void notNowOnEnrollmentGoesBackToJs() {
    // The seeded member has not enrolled: the rewards flow opens on enrollment over the dashboard.
    shell.show(0);
    shell.clickText("Not now");
    assertTrue(events.toString(), shell.waitFor(20_000, () -> events.contains("DismissFragment={}")));
  }

  /**
   * On a phone, from the start: no window bar over the React root, so the rewards flow's own bar
   * is the top one; Enroll, then a popular reward's button, open the choice details, whose own
   * bar is the only one shown and holds its title.
   */
  @Test
  @Config(qualifiers = "w360dp-h760dp")
  public void eachRewardsScreenShowsItsOwnBarAndNoWindowBar() {
    ShadowChoreographer.setPaused(true);
    shell.phone();
    shell.show(0);
    View decor = activity.getWindow().getDecorView();
    assertTrue(shell.texts(decor).toString(), shell.waitRunning(20_000, 100, () -> shell.shownViews(Toolbar.class, decor).size() == 1));
    assertNull(activity.getSupportActionBar());
    int[] at = new int[2];
    shell.shownViews(Toolbar.class, decor).get(0).getLocationInWindow(at);
    assertEquals(0, at[1]);

    assertTrue(shell.waitRunning(20_000, 100, () -> shown(com.calrovo.galvovan.rallyrewards.presentation.R.id.enrollment_primary_cta_btn)));
    shell.fingerTap(activity.findViewById(com.calrovo.galvovan.rallyrewards.presentation.R.id.enrollment_primary_cta_btn));
    assertTrue(shows("-", "ForYouLandingFragment"));
    assertTrue(shell.waitRunning(20_000, 100, () -> shown(com.calrovo.galvovan.choicerewards.presentation.R.id.popularRewardCtaButton)));
    shell.fingerTap(activity.findViewById(com.calrovo.galvovan.choicerewards.presentation.R.id.popularRewardCtaButton));
    assertTrue(shows("-", "ChoiceRewardsDetailsFragment"));
    String title = activity.getString(com.calrovo.galvovan.choicerewards.presentation.R.string.choice_rewards_detail_title);
    assertTrue(shell.texts(decor).toString(), shell.waitRunning(20_000, 100, () -> {
      List<Toolbar> shown = shell.shownViews(Toolbar.class, decor);
      return shown.size() == 1 && title.contentEquals(shown.get(0).getTitle());
    }));
    shell.shownViews(Toolbar.class, decor).get(0).getLocationInWindow(at);
    assertEquals(0, at[1]);
  }

  @Test
  public void flagsAndCallbacksAreKept() {
    rewards.setFeatureFlags(JavaOnlyMap.of("enableAppTimeout", true));
    Object[] got = new Object[1];
    rewards.setTMConnectedDeviceCallback(args -> got[0] = args[0]);
    activity.getConnectedDeviceTMCallback().invoke(true);
    assertEquals(true, got[0]);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void trackerCallsFromJsNameTheLinkedTrackersAndTheActivitySyncAnswers() throws Exception {
    RewardsBackend server = shell.getBackend();
    JsPromise init = new JsPromise();
    rewards.initRewardsModule(JavaOnlyMap.of("access_token", server.state().accessToken,
        "eligibilityId", server.state().eligibilityId, "rallyId", server.state().rallyId), shell.config(), null, false, "", init);
    assertEquals("success", init.value);

    rewards.setTMConnectedDeviceCallback(args -> events.add("connected=" + args[0]));
    rewards.setTMConnectedDeviceDisplayNameCallback(args -> events.add("name=" + args[0]));
    rewards.setSyncDeviceCallback(args -> events.add("synced=" + args[0]));
    // the seed links the phone through Samsung Health (activity) and Fitbit (sleep)
    rewards.getConnectedDevice();
    rewards.getConnectedDeviceDisplayName("ACTIVITY");
    rewards.getConnectedDeviceDisplayName("SLEEP");
    rewards.syncTrackerDevicesData();
    for (int i = 0; i < 200 && events.size() < 4; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // the phone's Samsung Health has not granted its permissions yet: the first sync asks for them
    // (through MainActivity) and answers false, the member grants them, and the next sync answers
    assertEquals(Arrays.asList("connected=true", "name=Fitbit", "name=This phone", "synced=false"),
        events.stream().sorted().collect(Collectors.toList()));
    rewards.syncTrackerDevicesData();
    assertTrue(events.toString(), shell.waitFor(20_000, () -> events.contains("synced=true")));
  }

  /** Whether the view [id] is in the window and shown (a screen's content shows once it is loaded). */
  private boolean shown(int id) {
    View view = activity.findViewById(id);
    return view != null && view.isShown();
  }

  /** Runs the looper, its clock moving, until the window's texts hold [text] or [screen] is resumed. */
  private boolean shows(String text, String screen) {
    return shell.waitRunning(20_000, 100, () -> shell.texts(activity.getWindow().getDecorView()).toString().contains(text)
        || shell.screens(activity.getSupportFragmentManager()).contains(screen));
  }

  @Test
  public void aDeclinedSignInLinkIsNotHandledAgainByTheNextTrackerFlow() {
    // Frames come as the clock moves: RewardsViewManager lays its children out on every frame.
    ShadowChoreographer.setPaused(true);
    // the member declines the partner's sign-in in the activity tracker setup
    shell.show(2);
    assertTrue(shows("-", "TrackerSetupFragment"));
    activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("x-rally://tracker/setup/error")));
    assertTrue(shows("We could not connect your tracker", "-"));
    // JS opens the tracker hub again: it starts on its own first screen
    shell.show(1);
    assertTrue(shows("-", "TrackerManagerFragment"));
    String texts = shell.texts(activity.getWindow().getDecorView()).toString();
    assertFalse(texts, texts.contains("We could not connect your tracker"));
  }

  @Test
  public void theSuccessLinkThatStartedTheAppShowsOverTheRewardsFlowAndCloses() {
    ShadowChoreographer.setPaused(true);
    shell.relaunchFrom("x-rally://tracker/setup/success?partnerDisplayName=Garmin");
    activity = shell.activity;
    // JS opens the rewards flow; no tracker hub was opened in this process
    shell.show(0);
    assertTrue(shows("Your steps will show after the next sync.", "-"));
    shell.clickText("Done");
    assertTrue(shell.waitRunning(20_000, 100, () -> !shell.screens(activity.getSupportFragmentManager()).contains("TrackerSetupSuccessFragment")));
    assertTrue(shell.screens(activity.getSupportFragmentManager()).toString(),
        shell.screens(activity.getSupportFragmentManager()).contains("RallyRewardsEntryFragment"));
  }

  @Test
  public void aDeclinedSignInLinkThatStartedTheAppIsHandledOnce() {
    ShadowChoreographer.setPaused(true);
    shell.relaunchFrom("x-rally://tracker/setup/error");
    activity = shell.activity;
    shell.show(0);
    assertTrue(shows("We could not connect your tracker", "-"));
    // JS opens the tracker hub: it starts on its own first screen
    shell.show(1);
    assertTrue(shows("-", "TrackerManagerFragment"));
    String texts = shell.texts(activity.getWindow().getDecorView()).toString();
    assertFalse(texts, texts.contains("We could not connect your tracker"));
  }
}
