package com.calrovo.galvovan.network;

public final class BuildConfig {
  public static final Boolean FEATURE_LIBRARY = true;
}
