/*
 * Holds the integer resource identifier of the devices navigation graph.
 */
package com.calrovo.galvovan.devices.navigation;

public final class R$navigation {
  public static final int navigation_devices = 2131820548;
}
