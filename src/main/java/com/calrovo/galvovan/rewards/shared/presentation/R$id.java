/*
 * Declares integer view ids that the binding classes pass to ViewBindings.findChildViewById to
 * find children of inflated layouts. When a lookup fails, the bind method turns the id back into a
 * resource name for its error. Each value must match the id of a view in the layout being bound,
 * or that bind throws.
 */
package com.calrovo.galvovan.rewards.shared.presentation;

public final class R$id {
    /**
     * These are static final int constants, so their values are compiled into every class that
     * uses them, and a changed value reaches a caller only after that caller is recompiled.
     */
    public static final int body_first = 2131362168;
    public static final int body_second = 2131362169;
    public static final int close_btn = 2131362359;
    public static final int continue_button = 2131362444;
    /**
     * divider2 is the only id that ItemDividerBinding.bind requires.
     */
    public static final int divider2 = 2131362580;
    public static final int et_city = 2131362689;
    public static final int et_country = 2131362690;
    public static final int et_first_name = 2131362691;
    public static final int et_last_name = 2131362692;
    public static final int et_street_address = 2131362693;
    public static final int et_street_address2 = 2131362694;
    public static final int et_zip_code = 2131362695;
    public static final int ll_address_form = 2131363167;
    /**
     * spinner_states must label a DropdownView, because the shipping binding casts the view it
     * finds under this id to that type.
     */
    public static final int spinner_states = 2131364017;
    public static final int sv_shipping_scrollview = 2131364086;
    public static final int title = 2131364166;
    public static final int tv_city = 2131364331;
    public static final int tv_countries = 2131364333;
    public static final int tv_description = 2131364334;
    public static final int tv_error_text_city = 2131364337;
    public static final int tv_error_text_continue = 2131364338;
    public static final int tv_error_text_fn = 2131364339;
    public static final int tv_error_text_ln = 2131364340;
    public static final int tv_error_text_st = 2131364341;
    public static final int tv_error_text_st2 = 2131364342;
    public static final int tv_error_text_state = 2131364343;
    public static final int tv_error_text_zipcode = 2131364344;
    public static final int tv_first_name = 2131364345;
    public static final int tv_last_name = 2131364349;
    public static final int tv_shippinginformation = 2131364351;
    public static final int tv_state = 2131364352;
    public static final int tv_street_address = 2131364353;
    public static final int tv_street_address2 = 2131364354;
    public static final int tv_zip_code = 2131364355;
}
