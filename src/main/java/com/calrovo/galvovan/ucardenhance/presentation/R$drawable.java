/*
 * Maps icon drawable names to int resource ids; the int is only a lookup key, and the image itself
 * is loaded from app resources at run time.
 */
package com.calrovo.galvovan.ucardenhance.presentation;

public final class R$drawable {
  public static final int ic_alert = 2131231695;

  public static final int ic_chevron_down = 2131231729;

  public static final int ic_chevron_end = 2131231730;

  public static final int ic_chevron_up = 2131231733;

  public static final int ic_cost = 2131231753;

  public static final int ic_health_food = 2131231815;

  public static final int ic_nav_external = 2131231879;

  public static final int ic_nav_external_padded = 2131231880;

  public static final int ic_qmark = 2131231896;

  public static final int ic_ucard_star = 2131231951;
}
