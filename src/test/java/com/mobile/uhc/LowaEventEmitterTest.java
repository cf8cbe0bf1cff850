/*
 * Sends two events under the emitter's exported constant names and checks, through ShellTest's
 * recorded events, that JS gets them as DismissFragment and AnalyticsEvent, in order, with
 * payloads unchanged.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LowaEventEmitterTest extends ShellTest {
  @Test
  public void eventsReachJsUnderTheNamesOfTheConstants() {
    LowaEventEmitter emitter = module(LowaEventEmitter.class);
    emitter.sendEvent((String) emitter.getConstants().get("DISMISS_FRAGMENT"), "{}");
    emitter.sendEvent((String) emitter.getConstants().get("REWARDS_ANALYTICS_EVENT"), "{\"a\":1}");
    assertEquals("[DismissFragment={}, AnalyticsEvent={\"a\":1}]", events.toString());
  }
}
