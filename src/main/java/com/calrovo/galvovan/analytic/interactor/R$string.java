/*
 * Two compile-time int constants, inlined into every class that reads them.
 */
package com.calrovo.galvovan.analytic.interactor;

public final class R$string {
    public static final int adobe_app_id_production = 2132017253;
    public static final int adobe_app_id_staging = 2132017254;
}
