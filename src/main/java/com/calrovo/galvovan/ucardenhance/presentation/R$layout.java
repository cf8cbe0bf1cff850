/*
 * Holds int ids of the four fragment layouts that the matching binding classes inflate.
 */
package com.calrovo.galvovan.ucardenhance.presentation;

public final class R$layout {
  public static final int fragment_balance_details = 2131558493;

  public static final int fragment_my_cards_hub = 2131558534;

  public static final int fragment_transactions = 2131558582;

  public static final int fragment_ucard_offer = 2131558585;
}
