/*
 * Plural ids for Resources.getQuantityString, which picks a form from the given count under the
 * locale's rules, so in English a count of 1 and a count of 2 select different forms.
 */
package com.calrovo.galvovan.rallyrewards.presentation;

public final class R$plurals {
    public static final int choice_rewards_cart_content_description_plurals = 2131886083;
    public static final int gift_card = 2131886090;
    /**
     * gift_card (2131886090) precedes gift_card_capitalized (2131886091) because a prefix sorts
     * first.
     */
    public static final int gift_card_capitalized = 2131886091;
    public static final int reward_card = 2131886106;
    public static final int reward_card_capitalized = 2131886107;
}
