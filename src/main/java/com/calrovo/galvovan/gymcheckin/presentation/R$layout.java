/*
 * Holds int layout resource identifiers. FragmentGymCheckInConfirmationBinding and
 * FragmentGymCheckInDetailsBinding pass the first two to LayoutInflater.inflate, and the rest name
 * other screen, list item and banner layouts.
 */
package com.calrovo.galvovan.gymcheckin.presentation;

public final class R$layout {
    /**
     * Both of these layouts need a ScrollView root, because their binding's bind casts the root to
     * ScrollView.
     */
    public static final int fragment_gym_check_in_confirmation = 2131558517;
    public static final int fragment_gym_check_in_details = 2131558518;
    public static final int fragment_gym_search = 2131558519;
    public static final int item_gym_search_address_suggestion = 2131558622;
    public static final int item_gym_search_google_places_attribution = 2131558623;
    public static final int item_gym_search_result = 2131558624;
    public static final int item_gym_search_results_header = 2131558625;
    public static final int item_no_gym_search_results = 2131558635;
    public static final int layout_current_gym_banner = 2131558674;
    public static final int layout_you_checked_in_banner = 2131558680;
}
