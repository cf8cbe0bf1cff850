/*
 * Exposes the int resource id of the ucard enhance navigation graph.
 */
package com.calrovo.galvovan.ucardenhance.navigation;

public final class R$navigation {
  public static final int navigation_ucard_enhance = 2131820562;
}
