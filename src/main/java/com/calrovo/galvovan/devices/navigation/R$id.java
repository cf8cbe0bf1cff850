/*
 * Integer resource identifiers under the devices navigation package. One group carries a to_
 * prefix and the other ends in _fragment. Code refers to them through these constants, so renaming
 * a constant breaks every caller that names it.
 */
package com.calrovo.galvovan.devices.navigation;

public final class R$id {
  public static final int authorize_google_fit_fragment = 2131362082;

  /**
   * Values are not contiguous (2131364198 is followed by 2131364202), so no id may be worked out
   * from another by adding an offset.
   */
  public static final int to_faq_details = 2131364198;

  public static final int to_google_fit_connect = 2131364202;

  public static final int to_see_more_info = 2131364223;

  public static final int to_tracker_auth = 2131364234;

  public static final int to_tracker_change = 2131364235;

  public static final int to_tracker_data = 2131364236;

  public static final int to_tracker_details = 2131364237;

  public static final int to_tracker_faq_datatype = 2131364238;

  public static final int to_tracker_faq_devices = 2131364239;

  public static final int to_tracker_faq_questions = 2131364240;

  public static final int to_tracker_learn_more = 2131364241;

  public static final int to_tracker_manager = 2131364242;

  public static final int to_tracker_removed_status = 2131364243;

  public static final int to_tracker_setup_fail = 2131364244;

  public static final int to_tracker_setup_status = 2131364245;

  public static final int to_tracker_setup_success = 2131364246;

  /**
   * The _fragment group sits above the to_ group, from 2131364271 up to 2131364291, and also has
   * gaps.
   */
  public static final int tracker_auth_fragment = 2131364271;

  public static final int tracker_change_fragment = 2131364272;

  public static final int tracker_data_fragment = 2131364273;

  public static final int tracker_details_fragment = 2131364275;

  public static final int tracker_fragment_faq_datatype = 2131364276;

  public static final int tracker_fragment_faq_devices = 2131364278;

  public static final int tracker_handoff_fragment = 2131364279;

  public static final int tracker_learn_more_fragment = 2131364281;

  public static final int tracker_manager_fragment = 2131364283;

  public static final int tracker_partner_questions_fragment = 2131364286;

  public static final int tracker_see_more_info_fragment = 2131364287;

  public static final int tracker_setup_fail_fragment = 2131364288;

  public static final int tracker_setup_fragment = 2131364289;

  public static final int tracker_setup_status_fragment = 2131364290;

  public static final int tracker_setup_success_fragment = 2131364291;
}
