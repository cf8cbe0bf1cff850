/*
 * Checks that call states set on the shadow TelephonyManager reach JS as phoneCallState events
 * while the module is started, and that they stop reaching it once the module is stopped.
 */
package com.mobile.uhc.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.uhc.ShellTest;

import org.junit.Test;

public class PhoneCallDetectionModuleTest extends ShellTest {
  @Test
  public void callStatesReachJs() {
    module(PhoneCallDetectionModule.class).start();
    TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    shadowOf(Looper.getMainLooper()).idle();
    module(PhoneCallDetectionModule.class).stop();
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    // Disconnected comes before the ringing change, so the starting idle state is reported as
    // well, and the IDLE set after stop adds no event.
    assertEquals("[phoneCallState=Disconnected, phoneCallState=Incoming, phoneCallState=Connected]", events.toString());
  }
}
