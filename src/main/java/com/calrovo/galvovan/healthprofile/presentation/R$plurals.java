/*
 * Holds three compile-time int constants; number_of_conditions reuses an R$id name but has a
 * different value.
 */
package com.calrovo.galvovan.healthprofile.presentation;

public final class R$plurals {
    public static final int number_of_conditions = 2131886101;
    public static final int years_less_than = 2131886113;
    public static final int years_more_than = 2131886114;
}
