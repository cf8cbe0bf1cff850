/*
 * Holds int string resource IDs for the u_card screens, named by role suffixes such as _title,
 * _description, _cta and _content_description. An ID is only a key: the text comes from
 * Resources.getString, which resolves it for the current configuration, such as locale, and throws
 * Resources.NotFoundException if no string has that ID. Code should keep passing these constants
 * rather than copying their numbers, so a rebuild that renumbers resources does not leave stale
 * values behind.
 */
package com.calrovo.galvovan.ucard.presentation;

public final class R$string {
  public static final int title_u_card_hub = 2132019180;

  public static final int ucard_amount = 2132019314;

  public static final int ucard_available_balance = 2132019315;

  public static final int ucard_catalog_shopping_description = 2132019317;

  public static final int ucard_catalog_shopping_title = 2132019318;

  public static final int ucard_faq = 2132019319;

  public static final int ucard_grocery_cta = 2132019321;

  public static final int ucard_grocery_description = 2132019322;

  public static final int ucard_grocery_offers = 2132019323;

  public static final int ucard_grocery_title = 2132019324;

  public static final int ucard_house_call_description = 2132019325;

  public static final int ucard_house_call_starter_cta_text = 2132019326;

  public static final int ucard_house_call_title = 2132019328;

  public static final int ucard_how_cta_shop_in_store = 2132019329;

  public static final int ucard_how_cta_shop_the_catalog = 2132019330;

  public static final int ucard_how_cta_shop_walmart = 2132019331;

  public static final int ucard_how_tip_description = 2132019332;

  public static final int ucard_how_tip_title = 2132019333;

  public static final int ucard_in_store_shopping_description = 2132019334;

  public static final int ucard_in_store_shopping_title = 2132019335;

  public static final int ucard_learn_header = 2132019337;

  public static final int ucard_learn_resource_1 = 2132019338;

  public static final int ucard_learn_resource_2 = 2132019339;

  public static final int ucard_learn_resource_3 = 2132019340;

  /**
   * Like the other _content_description entries, this ID suits View.setContentDescription, whose
   * text accessibility services read aloud instead of showing on screen.
   */
  public static final int ucard_learn_resource_content_description = 2132019341;

  public static final int ucard_learn_terms = 2132019342;

  public static final int ucard_online_shopping_description = 2132019352;

  public static final int ucard_online_shopping_title = 2132019353;

  public static final int ucard_otc_expiration = 2132019354;

  /**
   * Pairs with ucard_otc_expiration: one is the visible text and the other is accessibility text
   * for the same piece of content.
   */
  public static final int ucard_otc_expiration_content_description = 2132019355;

  public static final int ucard_otc_food_title = 2132019356;

  public static final int ucard_otc_renews = 2132019357;

  public static final int ucard_otc_title = 2132019358;

  public static final int ucard_r_title = 2132019366;

  public static final int ucard_rr_cta_text = 2132019367;

  public static final int ucard_rr_starter_description = 2132019368;

  public static final int ucard_rr_title = 2132019369;

  public static final int ucard_shop_header = 2132019370;

  public static final int ucard_use_cta_house_calls = 2132019374;

  public static final int ucard_use_cta_otc_and_food = 2132019375;

  public static final int ucard_use_cta_renew_rewards = 2132019376;

  public static final int ucard_use_cta_unknown = 2132019377;
}
