/*
 * Checks that clearing the app cache through ClearCacheService deletes files from both the
 * activity's internal cache directory and its external cache directory.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class ClearCacheServiceTest extends ShellTest {
  @Test
  public void clearAppCacheDeletesBothCaches() throws Exception {
    File inner = new File(activity.getCacheDir(), "a.txt");
    File outer = new File(activity.getExternalCacheDir(), "b.txt");
    assertTrue(inner.createNewFile() && outer.createNewFile());
    module(ClearCacheService.class).clearAppCache();
    assertFalse(inner.exists());
    assertFalse(outer.exists());
  }
}
