/*
 * Checks that the crash call JS can make throws a RuntimeException with the message "crash
 * testing".
 */
package com.mobile.uhc.crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mobile.uhc.ShellTest;

import org.junit.Test;

public class CrashlyticsServiceTest extends ShellTest {
  @Test
  public void crashThrows() {
    RuntimeException e = assertThrows(RuntimeException.class, () -> module(CrashlyticsService.class).crash());
    assertEquals("crash testing", e.getMessage());
  }
}
