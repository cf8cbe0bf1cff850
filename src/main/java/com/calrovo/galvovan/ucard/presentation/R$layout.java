/*
 * Holds int layout resource IDs for two fragment layouts and ten list-item layouts. Each binding
 * class passes one of them to LayoutInflater.inflate; for example, the hub binding inflates
 * fragment_u_card_hub.
 */
package com.calrovo.galvovan.ucard.presentation;

public final class R$layout {
  public static final int fragment_u_card_hub = 2131558583;

  public static final int fragment_u_card_learn = 2131558584;

  /**
   * Inflated by the grocery discounts item binding, which requires this layout's root to be a
   * CardView.
   */
  public static final int item_u_card_benefit_grocery_discounts = 2131558661;

  public static final int item_u_card_benefit_house_call = 2131558662;

  public static final int item_u_card_benefit_otc = 2131558663;

  public static final int item_u_card_benefit_renew_rewards = 2131558664;

  public static final int item_u_card_header = 2131558665;

  public static final int item_u_card_learn = 2131558666;

  public static final int item_u_card_learn_section = 2131558667;

  public static final int item_u_card_learn_tip = 2131558668;

  public static final int item_u_card_product = 2131558669;

  public static final int item_u_card_shopping = 2131558670;
}
