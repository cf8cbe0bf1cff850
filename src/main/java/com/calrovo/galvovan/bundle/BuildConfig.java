package com.calrovo.galvovan.bundle;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
