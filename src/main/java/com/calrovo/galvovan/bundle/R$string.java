/*
 * A single string-resource key, held as a compile-time int constant.
 */
package com.calrovo.galvovan.bundle;

public final class R$string {
    public static final int google_api_key = 2132017999;
}
