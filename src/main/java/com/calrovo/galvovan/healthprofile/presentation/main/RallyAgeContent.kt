/*
 * Holds a rally age, a real age and a survey flag as item content. Equality, hashing and text are
 * written out field by field, the way a data class would generate them.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

public class RallyAgeContent public constructor(
    public final val rallyAge: Int,
    public final val realAge: Int,
    public final val showSurvey: Boolean
) : HealthProfileItemContent() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RallyAgeContent) return false
        if (rallyAge != other.rallyAge) return false
        if (realAge != other.realAge) return false
        if (showSurvey != other.showSurvey) return false
        return true
    }

    public override fun hashCode(): Int {
        // Example: rallyAge 40, realAge 35, showSurvey true gives (40*31+35)*31+1 = 39526. Large
        // ages wrap around in Int silently.
        var result = rallyAge
        result = result * 31 + realAge
        result = result * 31 + (if (showSurvey) 1 else 0)
        return result
    }

    public override fun toString(): String {
        return "RallyAgeContent(rallyAge=${rallyAge}, realAge=${realAge}, showSurvey=${showSurvey})"
    }
}
