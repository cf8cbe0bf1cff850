/*
 * Holds the int layout resource ID that the holder binding inflates.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation;

public final class R$layout {
  public static final int fragment_tracker_manager_holder = 2131558576;
}
