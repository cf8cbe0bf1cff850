/*
 * Declares one constant integer identifier for a navigation resource.
 */
package com.calrovo.galvovan.sweepstakes.navigation;

public final class R$navigation {
    public static final int navigation_sweepstakes = 2131820559;

}
