package com.mobile.uhc;

import org.koin.core.context.GlobalContext;

/**
 * MainApplication as each test starts it: a process starts Koin once, but the tests share one, so
 * the Koin an earlier test left running is stopped before MainApplication starts its own.
 */
public class TestMainApplication extends MainApplication {
  @Override
  public void onCreate() {
    GlobalContext.INSTANCE.stopKoin();
    super.onCreate();
  }
}
