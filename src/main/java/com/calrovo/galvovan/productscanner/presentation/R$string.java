/*
 * Int identifiers for the product scanner's text: barcode entry prompts, camera access wording,
 * item qualification results, connection statements and balance wording.
 */
package com.calrovo.galvovan.productscanner.presentation;

public final class R$string {
    /**
     * Barcode entry group: a way back to entry, info and label text, an example number with its
     * description, and entry prompts.
     */
    public static final int back_to_barcode_entry = 2132017353;
    public static final int barcode_input_info = 2132017361;
    public static final int barcode_input_label = 2132017362;
    public static final int barcode_number_example = 2132017363;
    public static final int barcode_number_example_description = 2132017364;
    /**
     * Camera wording sits here, while the not_now and open_settings choices appear further down in
     * name order.
     */
    public static final int camera_access_required = 2132017395;
    public static final int clear_button_content_description = 2132017559;
    public static final int close_button = 2132017565;
    public static final int dollar_x = 2132017774;
    public static final int enter_barcode = 2132017829;
    public static final int enter_barcode_indicator = 2132017830;
    public static final int error_message_camera_ = 2132017847;
    /**
     * The four item_ constants name distinct outcomes: no connection, does not qualify, pending
     * catalog review and qualifies.
     */
    public static final int item_no_connection = 2132018143;
    public static final int item_not_qualifies = 2132018144;
    public static final int item_pending_catalog_review = 2132018145;
    public static final int item_qualifies = 2132018146;
    public static final int no_network_connection_statement = 2132018644;
    public static final int not_now = 2132018650;
    public static final int open_settings = 2132018665;
    public static final int please_enable_camera_ = 2132018768;
    public static final int product_not_qualify_statement = 2132018852;
    public static final int product_qualify_statement = 2132018853;
    public static final int product_scanner_screen_title = 2132018854;
    public static final int sku_number = 2132018968;
    public static final int submit = 2132019089;
    public static final int this_product_is_not_ = 2132019142;
    public static final int try_another_product = 2132019308;
    public static final int ucard_balance_available = 2132019316;
}
