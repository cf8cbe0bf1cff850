/*
 * Integer string-resource identifiers for three deep-link tracker messages, reachable from the
 * navigation package.
 */
package com.calrovo.galvovan.devices.navigation;

/**
 * Same names and values as com.calrovo.galvovan.devices.common.R$string.
 */
public final class R$string {
  public static final int deep_link_tracker_change_success = 2132017753;

  public static final int deep_link_tracker_setup_error = 2132017755;

  public static final int deep_link_tracker_setup_success = 2132017756;
}
