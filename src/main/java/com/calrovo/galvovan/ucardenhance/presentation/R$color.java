/*
 * Lists int ids of color resources; resolve one through the Android resources API to get the
 * actual color value.
 */
package com.calrovo.galvovan.ucardenhance.presentation;

public final class R$color {
  public static final int bg_transaction_month = 2131099728;

  public static final int info_light = 2131100002;

  public static final int theme_color = 2131101472;

  public static final int ucard_hub_background = 2131101483;

  public static final int white = 2131101512;
}
