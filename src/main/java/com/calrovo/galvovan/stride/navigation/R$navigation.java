/*
 * Holds the single int identifier of the stride navigation resource.
 */
package com.calrovo.galvovan.stride.navigation;

public final class R$navigation {
    public static final int navigation_stride = 2131820558;
}
