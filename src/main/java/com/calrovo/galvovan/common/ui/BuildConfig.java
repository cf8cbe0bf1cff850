package com.calrovo.galvovan.common.ui;

public final class BuildConfig {
  public static final Boolean FEATURE_LIBRARY = true;
}
