/*
 * Holds fixed int identifiers for the navigation module, read wherever one of these ids is
 * expected. The class has no behaviour, and each value must stay unique because lookups compare
 * only the number.
 */
package com.calrovo.galvovan.stride.navigation;

public final class R$id {
    public static final int stride_activity_detail_fragment = 2131364048;
    public static final int stride_calendar_fragment = 2131364049;
    public static final int stride_goal_fragment = 2131364051;
    public static final int stride_legend_fragment = 2131364052;
    public static final int stride_level_change_fragment = 2131364053;
    public static final int stride_program_detail_fragment = 2131364055;
    public static final int to_calendar = 2131364187;
    public static final int to_stride_activity_detail = 2131364225;
    public static final int to_stride_calendar_fragment = 2131364226;
    public static final int to_stride_goal_fragment = 2131364227;
    public static final int to_stride_legend_fragment = 2131364228;
    /**
     * to_stride_level_change and to_stride_level_change_fragment are separate ids with different
     * values, so code that uses one never matches the other; the same holds for to_calendar and
     * to_stride_calendar_fragment.
     */
    public static final int to_stride_level_change = 2131364229;
    public static final int to_stride_level_change_fragment = 2131364230;
    public static final int to_stride_program_detail = 2131364231;
}
