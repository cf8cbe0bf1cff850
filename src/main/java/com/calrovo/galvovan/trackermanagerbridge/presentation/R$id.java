/*
 * Holds the int view ID that the holder binding searches for as fragment_container.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation;

public final class R$id {
  public static final int fragment_container = 2131362846;
}
