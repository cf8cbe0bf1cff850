/*
 * Drawable ids, one int constant per field, rising in value as the names rise by character code:
 * ic_gatekeeper (2131231786) comes before ic_gatekept (2131231787) because 'e' sorts before 'p'.
 * Many neighbours are not adjacent, such as ic_auctions at 2131231710 and ic_award at 2131231712,
 * so each id must be taken from its field and never stepped to. No value is 0, which Android
 * reserves for no resource.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$drawable {
    public static final int ic_auctions = 2131231710;
    public static final int ic_award = 2131231712;
    public static final int ic_care = 2131231720;
    public static final int ic_chiro = 2131231734;
    public static final int ic_clipboardchecked = 2131231738;
    public static final int ic_close = 2131231740;
    public static final int ic_close_white = 2131231747;
    public static final int ic_direct_exchange = 2131231757;
    public static final int ic_doc_clipbrd = 2131231760;
    public static final int ic_donations = 2131231764;
    public static final int ic_empty_state_rewards = 2131231768;
    public static final int ic_fittrack = 2131231782;
    public static final int ic_for_you = 2131231783;
    public static final int ic_gatekeeper = 2131231786;
    public static final int ic_gatekept = 2131231787;
    public static final int ic_gift_cards = 2131231793;
    public static final int ic_health_account = 2131231813;
    public static final int ic_mammo_2c_onblue = 2131231854;
    public static final int ic_marketplace = 2131231855;
    public static final int ic_pending_gatekeeper_clock = 2131231890;
    public static final int ic_star = 2131231915;
    public static final int ic_status_completed = 2131231916;
    public static final int ic_stethoscope = 2131231919;
    public static final int ic_sub_status_completed = 2131231937;
    public static final int ic_sub_status_not_started = 2131231938;
    public static final int ic_sweepstakes = 2131231940;
    public static final int ic_syringe = 2131231943;
    /**
     * The largest drawable id, 2131232516, is 573 above ic_syringe (2131231943) and still below
     * the smallest R$id value, 2131361843, so the two ranges share no number.
     */
    public static final int uhc_renew_rewards_logo = 2131232516;
}
