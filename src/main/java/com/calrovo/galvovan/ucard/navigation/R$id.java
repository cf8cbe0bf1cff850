/*
 * Holds three int resource IDs named to_ucard_learn, u_card_hub_fragment and
 * u_card_learn_fragment.
 */
package com.calrovo.galvovan.ucard.navigation;

public final class R$id {
  public static final int to_ucard_learn = 2131364248;

  public static final int u_card_hub_fragment = 2131364359;

  public static final int u_card_learn_fragment = 2131364361;
}
