/*
 * Bundles an overall health score, nine category scores, a survey-button flag and a list of
 * conditions into one item content value. Equality, hashing and text cover all twelve constructor
 * fields in declaration order. Two instances are equal only when every score, the flag and the
 * condition list match. The CategoryScore and HealthProfileCondition equality decides each of
 * those comparisons.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.healthprofile.interactor.model.CategoryScore
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition

public class UserFactsContent public constructor(
    public final val healthScore: CategoryScore,
    public final val showSurveyButton: Boolean,
    public final val stateOfMindScore: CategoryScore,
    public final val nicotineScore: CategoryScore,
    public final val exerciseScore: CategoryScore,
    public final val dietScore: CategoryScore,
    private val biometricScore: CategoryScore,
    public final val alcoholScore: CategoryScore,
    public final val sleepScore: CategoryScore,
    public final val weightScore: CategoryScore,
    public final val stressScore: CategoryScore,
    public final val conditions: List<HealthProfileCondition>
) : HealthProfileItemContent() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserFactsContent) return false
        if (healthScore != other.healthScore) return false
        if (showSurveyButton != other.showSurveyButton) return false
        if (stateOfMindScore != other.stateOfMindScore) return false
        if (nicotineScore != other.nicotineScore) return false
        if (exerciseScore != other.exerciseScore) return false
        if (dietScore != other.dietScore) return false
        // biometricScore is private but still takes part in equality, hashing and toString, so it
        // separates instances that look alike from outside.
        if (biometricScore != other.biometricScore) return false
        if (alcoholScore != other.alcoholScore) return false
        if (sleepScore != other.sleepScore) return false
        if (weightScore != other.weightScore) return false
        if (stressScore != other.stressScore) return false
        // The lists are compared element by element in order, so the same conditions in a
        // different order are not equal.
        if (conditions != other.conditions) return false
        return true
    }

    public override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, so the field order changes
        // the result. Int overflow wraps without error.
        var result = healthScore.hashCode()
        // The flag adds 1 for true and 0 for false.
        result = result * 31 + (if (showSurveyButton) 1 else 0)
        result = result * 31 + stateOfMindScore.hashCode()
        result = result * 31 + nicotineScore.hashCode()
        result = result * 31 + exerciseScore.hashCode()
        result = result * 31 + dietScore.hashCode()
        result = result * 31 + biometricScore.hashCode()
        result = result * 31 + alcoholScore.hashCode()
        result = result * 31 + sleepScore.hashCode()
        result = result * 31 + weightScore.hashCode()
        result = result * 31 + stressScore.hashCode()
        result = result * 31 + conditions.hashCode()
        return result
    }

    public override fun toString(): String {
        // The text includes the private biometricScore, so two instances whose public fields all
        // match can still print differently.
        return "UserFactsContent(healthScore=${healthScore}, showSurveyButton=${showSurveyButton}, " +
                "stateOfMindScore=${stateOfMindScore}, nicotineScore=${nicotineScore}, " +
                "exerciseScore=${exerciseScore}, dietScore=${dietScore}, " +
                "biometricScore=${biometricScore}, alcoholScore=${alcoholScore}, sleepScore=${sleepScore}, " +
                "weightScore=${weightScore}, stressScore=${stressScore}, conditions=${conditions})"
    }
}
