/*
 * Plural-string keys, which are resolved together with a quantity so that the text can vary with a
 * count.
 */
package com.calrovo.galvovan.choicerewards.presentation;

public final class R$plurals {
    public static final int choice_rewards_cart_content_description_plurals = 2131886083;
    public static final int landing_page_title = 2131886093;
}
