/*
 * Holds int resource identifiers for the gym check-in navigation: four values named for fragment
 * destinations, and four to_ values named for the actions that move between them.
 */
package com.calrovo.galvovan.gymcheckin.navigation;

public final class R$id {
    public static final int gym_check_in_captcha_fragment = 2131362897;
    public static final int gym_check_in_confirmation_fragment = 2131362898;
    public static final int gym_check_in_details_fragment = 2131362899;
    public static final int gym_search_fragment = 2131362903;
    public static final int to_captcha = 2131364188;
    public static final int to_confirmation = 2131364193;
    public static final int to_details = 2131364196;
    public static final int to_gym_search = 2131364203;
}
