/*
 * Holds compile-time int ids that stand for navigation id resources, one constant per name.
 */
package com.calrovo.galvovan.ucardenhance.navigation;

public final class R$id {
  public static final int to_balance_details = 2131364185;

  public static final int to_offers = 2131364210;

  public static final int to_transactions = 2131364247;

  public static final int ucard_transaction_fragment = 2131364370;
}
