/*
 * Holds int resource IDs for five drawables, so code refers to each image by name rather than by a
 * literal number.
 */
package com.calrovo.galvovan.ucard.presentation;

public final class R$drawable {
  public static final int ic_book = 2131231715;

  public static final int ic_chevron_end = 2131231730;

  public static final int ic_external_out = 2131231775;

  public static final int ic_laptop = 2131231839;

  public static final int ic_store_blue = 2131231921;
}
