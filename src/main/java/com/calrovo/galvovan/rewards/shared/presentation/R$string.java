/*
 * Declares integer ids for string resources, each resolved to its text at run time through a
 * resource lookup by id.
 */
package com.calrovo.galvovan.rewards.shared.presentation;

public final class R$string {
    /**
     * These fields are compile-time constants, so code that reads them holds copies of the values
     * and must be rebuilt to see a change here.
     */
    public static final int activity_reward = 2132017242;
    public static final int auctions_shipping_description = 2132017336;
    public static final int change_shipping_details_message = 2132017439;
    /**
     * Most field error ids have a twin ending in _vo whose value is one higher, such as city_error
     * 2132017552 and city_error_vo 2132017553. state_error and invalid_error have no twin, and
     * each id in a pair is resolved on its own.
     */
    public static final int city_error = 2132017552;
    public static final int city_error_vo = 2132017553;
    public static final int first_name_error = 2132017954;
    public static final int first_name_error_vo = 2132017955;
    public static final int invalid_error = 2132018140;
    public static final int last_name_error = 2132018158;
    public static final int last_name_error_vo = 2132018159;
    public static final int once_you_completed_an_activity = 2132018662;
    public static final int order_gift_card_amount = 2132018667;
    public static final int please_enter_your_contact_info = 2132018769;
    public static final int select_option = 2132018944;
    public static final int state_error = 2132018983;
    public static final int street_address_2_error = 2132018996;
    public static final int street_address_2_error_vo = 2132018997;
    public static final int street_address_error = 2132018999;
    public static final int street_address_error_vo = 2132019000;
    public static final int sweepstakes_detail_info_first_body = 2132019105;
    public static final int sweepstakes_detail_info_title = 2132019106;
    public static final int sweepstakes_shipping_description = 2132019123;
    /**
     * The seven ucard_purse_type ids form one consecutive run, 2132019359 through 2132019365, with
     * one value per name.
     */
    public static final int ucard_purse_type_benefit_credit = 2132019359;
    public static final int ucard_purse_type_default = 2132019360;
    public static final int ucard_purse_type_flex_credit = 2132019361;
    public static final int ucard_purse_type_house_call = 2132019362;
    public static final int ucard_purse_type_otc_credit = 2132019363;
    public static final int ucard_purse_type_renew_rewards = 2132019364;
    public static final int ucard_purse_type_unknown_as_deposit = 2132019365;
    public static final int with_activity_rewards = 2132019468;
    public static final int zip_error = 2132019520;
    public static final int zip_error_vo = 2132019521;
}
