/*
 * Exercises the bridge's session and idle timers inside the ShellTest app shell. It covers the
 * warning modal launched after resetSession and resetSessionTimer, its two buttons and the events
 * they send to JS, the token refresh timer, and the idle timers that call a JS function. It also
 * covers a warning that comes due with no activity and a timer reset with no session set up. The
 * timers fire off the test thread, so tests poll with short sleeps instead of waiting on a signal.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LowaTimerServiceTest extends ShellTest {
  /**
   * Shared by both button tests: sets up the session, starts its timer and polls for about two
   * seconds (100 tries of 20 ms) for the modal's start intent. It then builds the modal from that
   * intent and checks its countdown text.
   */
  private SessionTimeoutWarningModalActivity idleWarning() throws InterruptedException {
    LowaTimerService timers = module(LowaTimerService.class);
    timers.resetSession(10, 300000);
    timers.resetSessionTimer();
    Intent started = null;
    for (int i = 0; i < 100 && started == null; i++) {
      Thread.sleep(20);
      started = shadowOf(activity).getNextStartedActivity();
    }
    assertEquals(SessionTimeoutWarningModalActivity.class.getName(), started.getComponent().getClassName());
    SessionTimeoutWarningModalActivity modal =
        Robolectric.buildActivity(SessionTimeoutWarningModalActivity.class, started).setup().get();
    // Idling the main looper lets queued main-thread work run before the text is read.
    shadowOf(Looper.getMainLooper()).idle();
    String message = ((TextView) modal.findViewById(R.id.session_expiration_message_text)).getText().toString();
    // A remaining time starting 00:04:5 means between 4:50 and 4:59 is left; the message doubles
    // as the failure text.
    assertTrue(message, message.contains("00:04:5"));
    return modal;
  }

  @Test
  public void idleWarningStaySignedIn() throws Exception {
    SessionTimeoutWarningModalActivity modal = idleWarning();
    modal.findViewById(R.id.stay_signed_in_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(modal.isFinishing());
    // The rewards module listens for the modal's buttons too (native timeout off): JS hears both.
    assertEquals("[TimerDoneEvent={}, TimerDoneEvent={}]", events.toString());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h760dp")
  public void idleWarningLogOut() throws Exception {
    SessionTimeoutWarningModalActivity modal = idleWarning();
    // The dialog window holds its buttons whole: the label fits within "Log out".
    TextView logout = modal.findViewById(R.id.logout_button);
    assertTrue(logout.getHeight() >= logout.getLayout().getHeight() + logout.getTotalPaddingTop() + logout.getTotalPaddingBottom());
    modal.findViewById(R.id.logout_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(modal.isFinishing());
    // Two logout events, for the same two listeners that made the stay-signed-in test see two done
    // events.
    assertEquals("[TimerLogoutEvent={}, TimerLogoutEvent={}]", events.toString());
  }

  @Test
  public void tokenRefreshTimerFiresTimerDone() throws Exception {
    LowaTimerService timers = module(LowaTimerService.class);
    timers.startTokenRefreshTimer(20);
    // Polls for about two seconds until the first event arrives; cancelling afterwards stops the
    // timer from firing again.
    for (int i = 0; i < 100 && events.isEmpty(); i++) {
      Thread.sleep(20);
    }
    timers.cancelTokenRefreshTimer();
    assertEquals("TimerDoneEvent={}", events.get(0));
  }

  @Test
  public void idleTimersStartedFromJsCallTheirJsFunction() throws Exception {
    LowaTimerService timers = module(LowaTimerService.class);
    CountDownLatch fired = new CountDownLatch(2);
    // JS reaches a @ReactMethod by its name and hands it a number and a function.
    for (Method method : LowaTimerService.class.getMethods()) {
      if (method.getName().equals("startIdleLogoutTimer") || method.getName().equals("startIdleWarningTimer")) {
        // invoke unboxes the boxed 20, and can widen it to a long or double parameter; the latch
        // needs both timers to call their function within two seconds.
        method.invoke(timers, 20, (Callback) args -> fired.countDown());
      }
    }
    assertTrue(fired.await(2, TimeUnit.SECONDS));
  }

  @Test
  public void sessionWarningDueWithNoActivityIsShownNextTime() throws Exception {
    LowaTimerService timers = module(LowaTimerService.class);
    timers.resetSession(10, 300000);
    // The member left the app with back: no activity when the warning is due.
    controller.pause().stop().destroy();
    timers.resetSessionTimer();
    // The 200 ms pause lets the warning come due while no activity exists.
    Thread.sleep(200);
    // A new main activity plays the member's return, and the second reset must then launch the
    // modal that was not shown before.
    controller = Boot.mainActivity();
    activity = controller.get();
    timers.resetSessionTimer();
    Intent started = null;
    for (int i = 0; i < 100 && started == null; i++) {
      Thread.sleep(20);
      started = shadowOf(activity).getNextStartedActivity();
    }
    // Mapping a null intent to null turns a missing launch into an assertion failure rather than
    // an exception.
    assertEquals(SessionTimeoutWarningModalActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
  }

  @Test
  public void noSessionTimerBeforeResetSession() throws Exception {
    // With no resetSession first, resetting the timer must start no warning within 100 ms.
    module(LowaTimerService.class).resetSessionTimer();
    Thread.sleep(100);
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
  }
}
