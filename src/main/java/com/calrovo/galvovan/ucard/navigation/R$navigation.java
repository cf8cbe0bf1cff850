/*
 * Holds the int resource ID for the navigation resource navigation_ucard.
 */
package com.calrovo.galvovan.ucard.navigation;

public final class R$navigation {
  public static final int navigation_ucard = 2131820561;
}
