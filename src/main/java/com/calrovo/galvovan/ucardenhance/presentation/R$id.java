/*
 * Holds the int view ids of the four ComposeView hosts that the binding classes look up with
 * findChildViewById.
 */
package com.calrovo.galvovan.ucardenhance.presentation;

public final class R$id {
  public static final int transactions_compose_view = 2131364304;

  public static final int ucard_balance_details_compose_view = 2131364363;

  public static final int ucard_hub_compose_view = 2131364365;

  public static final int ucard_offer_compose_view = 2131364367;
}
