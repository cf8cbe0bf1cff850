/*
 * Gives each string resource used by the ucard presentation code an int id, which is resolved to
 * localized text through the Android resources API. Every field is a static final int set from a
 * literal, so Java treats it as a constant. The value is copied into each class that reads it when
 * that class is built, so a changed value only reaches callers that are rebuilt. The int says
 * nothing about the text itself, which lives only in the string resources.
 */
package com.calrovo.galvovan.ucardenhance.presentation;

public final class R$string {
  public static final int access_your_gym_memberships_ = 2132017206;

  public static final int activate_ucard = 2132017211;

  public static final int as_of_date = 2132017279;

  public static final int benefit_credit = 2132017365;

  public static final int close = 2132017564;

  /**
   * dollar_x and the other ids ending in _x are still plain ints; whether their text takes format
   * arguments is set in the string resource, not here.
   */
  public static final int dollar_x = 2132017774;

  public static final int double_tap_to_open_ = 2132017806;

  public static final int earned_rewards = 2132017811;

  public static final int expires_x = 2132017917;

  public static final int find_a_store = 2132017939;

  /**
   * flex_card_total_balance and flexcard, two apart in value, are distinct resources; passing one
   * in place of the other compiles fine but shows different text.
   */
  public static final int flex_card_total_balance = 2132017957;

  public static final int flexcard = 2132017959;

  public static final int how_to_use_ucard = 2132018118;

  public static final int learn_more_about_flexcard = 2132018238;

  public static final int learn_more_about_ucard = 2132018239;

  public static final int no_transactions_yet = 2132018649;

  public static final int open_product_scanner = 2132018664;

  public static final int otc_credit = 2132018687;

  public static final int pay_a_bill_online = 2132018704;

  public static final int play_ucard_intro_video = 2132018766;

  public static final int renews_x = 2132018897;

  public static final int shop_online = 2132018961;

  /**
   * The title_ ids are independent of each other; two screens share a title only if they pass the
   * same id.
   */
  public static final int title_flex_card_transactions = 2132019159;

  public static final int title_my_cards_hub = 2132019168;

  public static final int title_ucard_hub = 2132019181;

  public static final int title_ucard_offer = 2132019182;

  public static final int title_ucard_transactions = 2132019183;

  public static final int transaction_details = 2132019299;

  public static final int transaction_details_unavailable = 2132019300;

  public static final int transaction_id_x = 2132019301;

  public static final int transaction_rewards_adjustment = 2132019302;

  public static final int transaction_rewards_dash = 2132019303;

  public static final int ucard = 2132019312;

  public static final int ucard_account_load_message_error = 2132019313;

  public static final int ucard_faqs = 2132019320;

  public static final int ucard_message_error = 2132019343;

  public static final int ucard_offer_cost_info_format = 2132019344;

  public static final int ucard_offer_find_gyms = 2132019345;

  public static final int ucard_offer_free_gym_membership = 2132019346;

  public static final int ucard_offer_grocery_coupons_description = 2132019347;

  public static final int ucard_offer_grocery_coupons_title = 2132019348;

  public static final int ucard_offer_renew_description = 2132019349;

  public static final int ucard_offer_renew_title = 2132019350;

  public static final int ucard_offer_see_coupons = 2132019351;

  public static final int ucard_terms_conditions = 2132019372;

  public static final int ucard_total_balance = 2132019373;

  public static final int view_barcode = 2132019425;

  public static final int view_transactions = 2132019427;

  public static final int your_benefit_credit_will_ = 2132019506;

  /**
   * Names ending in an underscore, like this one and your_benefit_credit_will_, are complete
   * identifiers; the trailing underscore is part of the name callers must use.
   */
  public static final int your_ucard_has_not_ = 2132019517;
}
