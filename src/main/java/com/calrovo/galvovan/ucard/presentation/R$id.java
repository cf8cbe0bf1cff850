/*
 * Holds the int view IDs that the u_card binding classes pass to ViewBindings.findChildViewById.
 * Constants are listed in name order. Each one is a compile-time constant, so Java copies its
 * value into every class that reads it, and a changed value only reaches those classes once they
 * are rebuilt. One ID can serve several layouts, because each lookup searches only below the root
 * view it is given.
 */
package com.calrovo.galvovan.ucard.presentation;

public final class R$id {
  public static final int available_balance = 2131362092;

  public static final int available_balance_label = 2131362093;

  public static final int available_balance_layout = 2131362094;

  public static final int back_button = 2131362105;

  public static final int body = 2131362160;

  public static final int completed_description = 2131362394;

  public static final int completed_divider = 2131362395;

  public static final int completed_group = 2131362396;

  public static final int cta_button = 2131362458;

  public static final int description = 2131362521;

  public static final int divider = 2131362578;

  public static final int divider_1 = 2131362585;

  public static final int divider_line = 2131362586;

  public static final int expiration_label = 2131362756;

  public static final int header = 2131362940;

  /**
   * Both the grocery discounts and house-call item bindings look up this ID, and each resolves it
   * inside its own CardView root.
   */
  public static final int icon = 2131363033;

  public static final int image_indicator = 2131363045;

  public static final int in_progress_available_balance = 2131363056;

  public static final int in_progress_available_balance_label = 2131363057;

  public static final int in_progress_cta_button = 2131363058;

  public static final int in_progress_divider = 2131363059;

  public static final int in_progress_divider_1 = 2131363060;

  public static final int in_progress_divider_2 = 2131363061;

  public static final int in_progress_group = 2131363062;

  public static final int not_started_cta_button = 2131363509;

  public static final int not_started_description_b = 2131363510;

  public static final int not_started_divider = 2131363511;

  public static final int not_started_group = 2131363512;

  public static final int not_started_layout = 2131363513;

  public static final int offer_amount = 2131363523;

  public static final int offer_cta = 2131363524;

  public static final int offers_label = 2131363525;

  public static final int product_name = 2131363700;

  public static final int renew_label = 2131363806;

  /**
   * Shared in the same way as icon: both item bindings bind a DittoTextView under this ID, each
   * within its own tree.
   */
  public static final int title = 2131364166;

  public static final int title1 = 2131364167;

  public static final int title2 = 2131364168;

  public static final int title3 = 2131364169;

  public static final int title4 = 2131364170;

  public static final int u_card_hub_recycler_view = 2131364360;

  public static final int u_card_learn_recycler_view = 2131364362;

  public static final int ucard_shopping_item_root_view = 2131364369;
}
