/*
 * Maps health-factor names and score keys to the drawables, string resources, recommendation
 * lists, category labels, analytics tags and CDC page addresses the health profile uses. Each
 * function is a `when` lookup over LifeStyle or HealthFactorAreas values, and all but
 * getHealthFactorAreaName fall back to a default instead of failing on an unknown name. Callers
 * must pass the name in the form a function compares against. The icon, analytics and address
 * lookups match the raw LifeStyle value, while the recommendation and category lookups match its
 * uppercased form, so one name can hit a case in one function and the default in another. The
 * acuity helpers sort a Double score into three bands, with different cut-offs for single factors
 * and for the overall score.
 */
package com.calrovo.galvovan.healthprofile.presentation.util

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.ext.toUpperCaseLocalized
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendation
import com.calrovo.galvovan.healthprofile.interactor.model.HealthFactorRecommendationItems
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.adapter.DescriptionInfo
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactorAreas
import com.calrovo.galvovan.healthprofile.presentation.adapter.HealthFactoryCategory
import com.calrovo.galvovan.healthprofile.presentation.adapter.LifeStyle
import com.calrovo.galvovan.healthprofile.presentation.adapter.RangeDescription

/**
 * Picks the small icon for a name compared exactly against LifeStyle.value, so an uppercased name
 * lands in the else branch. isFromUhc selects the _uhc drawable wherever a branch offers one.
 * Names with no case here, NICOTINE among them, get the alcohol icon.
 */
fun getHealthFactorImage(name: String, isFromUhc: Boolean): Int {
    return when (name) {
        LifeStyle.SLEEP.value -> {
            // This fully qualified R is the same class as the imported R, since both name this
            // module's presentation resources.
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor
        }
        LifeStyle.EXERCISE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor
        }
        LifeStyle.CONDITIONS.value -> {
            // CONDITIONS has a single drawable, so isFromUhc makes no difference for it.
            com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_conditions_healthfactor
        }
        LifeStyle.SMOKING.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor
        }
        LifeStyle.ALCOHOL.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor
        }
        LifeStyle.WEIGHT.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_healthfactor
        }
        LifeStyle.MOOD.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        LifeStyle.NUTRITION.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor
        }
        LifeStyle.STRESS.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        else -> {
            // Every unmatched name ends here, so a new LifeStyle entry shows the alcohol icon
            // until it gets its own case.
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor
        }
    }
}

/**
 * Selects which list of a HealthFactorRecommendation belongs to a factor. Names are compared to
 * the LifeStyle value after toUpperCaseLocalized, so a raw value misses every case and returns the
 * sleep list. Several factors share a list: EXERCISE and WEIGHT read fitnessItems, MOOD and STRESS
 * read stateOfMindItems, SMOKING and NICOTINE read nicotineItems. The result is the field as the
 * model holds it, which the nullable return type allows to be null.
 */
fun getHealthFactorItem(
    name: String,
    healthRecommendationList: HealthFactorRecommendation
): List<HealthFactorRecommendationItems>? {
    return when (name) {
        // Each branch uppercases its constant afresh on every call, so matching follows whatever
        // toUpperCaseLocalized produces at call time.
        LifeStyle.SLEEP.value.toUpperCaseLocalized() -> {
            healthRecommendationList.sleepItems
        }
        LifeStyle.EXERCISE.value.toUpperCaseLocalized() -> {
            healthRecommendationList.fitnessItems
        }
        LifeStyle.SMOKING.value.toUpperCaseLocalized() -> {
            healthRecommendationList.nicotineItems
        }
        LifeStyle.ALCOHOL.value.toUpperCaseLocalized() -> {
            healthRecommendationList.alcoholItems
        }
        LifeStyle.WEIGHT.value.toUpperCaseLocalized() -> {
            healthRecommendationList.fitnessItems
        }
        LifeStyle.MOOD.value.toUpperCaseLocalized() -> {
            healthRecommendationList.stateOfMindItems
        }
        LifeStyle.NUTRITION.value.toUpperCaseLocalized() -> {
            healthRecommendationList.nutritionItems
        }
        LifeStyle.STRESS.value.toUpperCaseLocalized() -> {
            healthRecommendationList.stateOfMindItems
        }
        LifeStyle.NICOTINE.value.toUpperCaseLocalized() -> {
            healthRecommendationList.nicotineItems
        }
        else -> {
            // Unknown names, and CONDITIONS, which has no case here, read the sleep list.
            healthRecommendationList.sleepItems
        }
    }
}

/**
 * Returns the uppercased HealthFactoryCategory label that pairs with the list getHealthFactorItem
 * picks for the same name. For example, the uppercased WEIGHT value gives the uppercased FITNESS
 * label here and fitnessItems there. When a factor is added, both functions need matching cases so
 * the label and the list agree.
 */
fun getHealthFactorCategory(name: String): String {
    return when (name) {
        LifeStyle.SLEEP.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.SLEEP.value.toUpperCaseLocalized()
        }
        LifeStyle.EXERCISE.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.FITNESS.value.toUpperCaseLocalized()
        }
        LifeStyle.SMOKING.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.NICOTINE.value.toUpperCaseLocalized()
        }
        LifeStyle.ALCOHOL.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.ALCOHOL.value.toUpperCaseLocalized()
        }
        LifeStyle.WEIGHT.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.FITNESS.value.toUpperCaseLocalized()
        }
        LifeStyle.MOOD.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.STATE_OF_MIND.value.toUpperCaseLocalized()
        }
        LifeStyle.NUTRITION.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.NUTRITION.value.toUpperCaseLocalized()
        }
        LifeStyle.STRESS.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.STATE_OF_MIND.value.toUpperCaseLocalized()
        }
        LifeStyle.NICOTINE.value.toUpperCaseLocalized() -> {
            HealthFactoryCategory.NICOTINE.value.toUpperCaseLocalized()
        }
        else -> {
            // Unknown names get the SLEEP label, which pairs with the sleep-list fallback in
            // getHealthFactorItem.
            HealthFactoryCategory.SLEEP.value.toUpperCaseLocalized()
        }
    }
}

/**
 * Gives the _96 icon for a raw LifeStyle value and takes no isFromUhc flag, so the same drawable
 * is used either way. STRESS shares the mood icon, and unmatched names get the alcohol icon.
 */
fun getHealthFactorLargerImage(name: String): Int {
    return when (name) {
        LifeStyle.SLEEP.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_96
        LifeStyle.EXERCISE.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_96
        LifeStyle.CONDITIONS.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_conditions_96
        LifeStyle.SMOKING.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_96
        LifeStyle.ALCOHOL.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_96
        LifeStyle.WEIGHT.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_96
        LifeStyle.MOOD.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        LifeStyle.STRESS.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        LifeStyle.NUTRITION.value -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_96
        else -> com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_96
    }
}

/**
 * Gives a fixed lowercase tag for a raw LifeStyle value, so the reported name does not depend on
 * how LifeStyle.value is spelled. Unlisted names, NICOTINE among them, report "alcohol".
 */
fun getHealthFactorAnalyticsName(name: String): String {
    return when (name) {
        LifeStyle.SLEEP.value -> "sleep"
        LifeStyle.EXERCISE.value -> "exercise"
        LifeStyle.CONDITIONS.value -> "conditions"
        LifeStyle.SMOKING.value -> "smoking"
        LifeStyle.ALCOHOL.value -> "alcohol"
        LifeStyle.WEIGHT.value -> "weight"
        LifeStyle.MOOD.value -> "mood"
        LifeStyle.NUTRITION.value -> "nutrition"
        LifeStyle.STRESS.value -> "stress"
        else -> "alcohol"
    }
}

/**
 * Returns a CDC page address for a raw LifeStyle value, with paired factors sharing one page. The
 * return is never null: unlisted names such as CONDITIONS get "#", so callers have to test for
 * that value themselves.
 */
fun getCdcUrl(name: String): String {
    return when (name) {
        LifeStyle.SLEEP.value -> "https://www.cdc.gov/sleep/index.html"
        LifeStyle.EXERCISE.value, LifeStyle.WEIGHT.value -> "https://www.cdc.gov/physicalactivity/index.html"
        // NICOTINE is compared in its lowercased form, while SMOKING and the other factors are
        // compared as they stand.
        LifeStyle.SMOKING.value, LifeStyle.NICOTINE.value.toLowerCaseLocalized() -> "https://www.cdc.gov/tobacco/index.htm"
        LifeStyle.ALCOHOL.value -> "https://www.cdc.gov/alcohol/index.htm"
        LifeStyle.MOOD.value -> "https://www.cdc.gov/tobacco/campaign/tips/diseases/depression-anxiety.html"
        LifeStyle.NUTRITION.value, LifeStyle.STRESS.value -> "https://www.cdc.gov/nutrition/index.html"
        else -> "#" // Invalid Url
    }
}

/**
 * Sorts a factor acuity into thirds with strict comparisons. 0.9 gives doing_great and 0.5 gives
 * doing_ok. Exactly 0.6666666666666666 gives doing_ok, because it is not greater than itself.
 * 0.3333333333333333 or below gives needs_work, and so does NaN, since every comparison with NaN
 * is false.
 */
fun getHealthFactorDescription(acuity: Double) = when {
    acuity > 0.6666666666666666 -> R.string.healthfactor_doing_great
    acuity > 0.3333333333333333 -> R.string.healthfactor_doing_ok
    else -> R.string.healthfactor_needs_work
}

/**
 * Maps the source code of a reported number to a label resource. Matching is exact and
 * case-sensitive, so "self", an empty string or null all fall to R.string.other.
 */
fun getYourNumbersSource(input: String?, labelRes: Int) = when (input) {
    "HRA" -> {
        // HRA is the only source whose label comes from the caller rather than from a fixed
        // resource.
        labelRes
    }
    "Self" -> {
        R.string.self_reported
    }
    "Claim" -> {
        R.string.claim
    }
    "Clinical" -> {
        R.string.clinical_record
    }
    else -> {
        R.string.other
    }
}

/**
 * Splits a total inch count into [feet, inches] by integer division: 70 gives [5, 10], and 11
 * gives [0, 11].
 */
fun inchToFeetInch(inch: Int): List<Int> {
    // Kotlin integer division truncates toward zero and the remainder keeps the sign of the
    // dividend, so -14 gives [-1, -2].
    val ft: Int = inch / 12
    val pureInch: Int = inch % 12
    return listOf(ft, pureInch)
}

/**
 * Check if description is accurate
 */
fun checkInvalidInformation(info: String?): Boolean = info == DescriptionInfo.NOT_ENOUGH_INFO.value ||
        info == DescriptionInfo.NO_INFO.value ||
        (info == null || info == "null")   // catch null

/**
 * Check if range description is accurate
 */
fun checkInvalidRangeDescription(description: String): Boolean =
    if (description == RangeDescription.IN_RANGE.value ||
        description == RangeDescription.IN_RANGE.spanish ||
        description == RangeDescription.OUT_OF_RANGE.value ||
        description == RangeDescription.OUT_OF_RANGE.spanish
    ) { false } else { true }

/**
 * Returns a nullable string resource id. Each factor has a CATEGORY_SCORE key and an HA_SCORE key
 * that map to the same label, and any other name gives null. Callers must handle that null,
 * because this lookup alone has no fallback label.
 */
fun getHealthFactorAreaName(name: String) = when (name) {
    HealthFactorAreas.STATE_OF_MIND_CATEGORY_SCORE.value -> R.string.ha_score_factor_state_of_mind
    HealthFactorAreas.STATE_OF_MIND_HA_SCORE.value -> R.string.ha_score_factor_state_of_mind
    HealthFactorAreas.NICOTINE_CATEGORY_SCORE.value -> R.string.ha_score_factor_nicotine
    HealthFactorAreas.NICOTINE_HA_SCORE.value -> R.string.ha_score_factor_nicotine
    HealthFactorAreas.EXERCISE_CATEGORY_SCORE.value -> R.string.ha_score_factor_exercise
    HealthFactorAreas.EXERCISE_HA_SCORE.value -> R.string.ha_score_factor_exercise
    HealthFactorAreas.DIET_CATEGORY_SCORE.value -> R.string.ha_score_factor_diet
    HealthFactorAreas.DIET_HA_SCORE.value -> R.string.ha_score_factor_diet
    HealthFactorAreas.BIOMETRIC_CATEGORY_SCORE.value -> R.string.ha_score_factor_biometric
    HealthFactorAreas.BIOMETRIC_HA_SCORE.value -> R.string.ha_score_factor_biometric
    HealthFactorAreas.ALCOHOL_CATEGORY_SCORE.value -> R.string.ha_score_factor_alcohol
    HealthFactorAreas.ALCOHOL_HA_SCORE.value -> R.string.ha_score_factor_alcohol
    HealthFactorAreas.SLEEP_CATEGORY_SCORE.value -> R.string.ha_score_factor_sleep
    HealthFactorAreas.SLEEP_HA_SCORE.value -> R.string.ha_score_factor_sleep
    HealthFactorAreas.WEIGHT_CATEGORY_SCORE.value -> R.string.ha_score_factor_weight
    HealthFactorAreas.WEIGHT_HA_SCORE.value -> R.string.ha_score_factor_weight
    HealthFactorAreas.STRESS_CATEGORY_SCORE.value -> R.string.ha_score_factor_stress
    HealthFactorAreas.STRESS_HA_SCORE.value -> R.string.ha_score_factor_stress
    else -> null
}

/**
 * Small icon for a HealthFactorAreas key, built like getHealthFactorImage. Both keys of a factor
 * give the same drawable, and isFromUhc picks the _uhc variant. DIET uses the nutrition icons, and
 * BIOMETRIC and WEIGHT use the same pair as LifeStyle.WEIGHT. Unknown keys fall back to the
 * alcohol icon.
 */
fun getHealthScoreImage(name: String, isFromUhc: Boolean): Int {
    return when (name) {
        // The CATEGORY_SCORE and HA_SCORE branches of a factor must stay identical, or the same
        // factor would show different icons depending on which key the data carries.
        HealthFactorAreas.STATE_OF_MIND_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        HealthFactorAreas.STATE_OF_MIND_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        HealthFactorAreas.NICOTINE_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor
        }
        HealthFactorAreas.NICOTINE_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_healthfactor
        }
        HealthFactorAreas.EXERCISE_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor
        }
        HealthFactorAreas.EXERCISE_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor
        }
        HealthFactorAreas.DIET_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor
        }
        HealthFactorAreas.DIET_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_healthfactor
        }
        HealthFactorAreas.BIOMETRIC_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_healthfactor
        }
        HealthFactorAreas.BIOMETRIC_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_healthfactor
        }
        HealthFactorAreas.ALCOHOL_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor
        }
        HealthFactorAreas.ALCOHOL_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor
        }
        HealthFactorAreas.SLEEP_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor
        }
        HealthFactorAreas.SLEEP_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_healthfactor
        }
        HealthFactorAreas.WEIGHT_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_healthfactor
        }
        HealthFactorAreas.WEIGHT_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_healthfactor
        }
        HealthFactorAreas.STRESS_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        HealthFactorAreas.STRESS_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_healthfactor
        }
        else -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor_uhc
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_healthfactor
        }
    }
}

/**
 * The _96 counterpart of getHealthScoreImage, with the same key grouping and alcohol fallback.
 * Unlike getHealthFactorLargerImage, it has _uhc_96 variants chosen by isFromUhc.
 */
fun getHealthScoreLargerImage(name: String, isFromUhc: Boolean): Int {
    return when (name) {
        HealthFactorAreas.STATE_OF_MIND_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        }
        HealthFactorAreas.STATE_OF_MIND_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        }
        HealthFactorAreas.NICOTINE_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_96
        }
        HealthFactorAreas.NICOTINE_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_smoking_96
        }
        HealthFactorAreas.EXERCISE_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_96
        }
        HealthFactorAreas.EXERCISE_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_96
        }
        HealthFactorAreas.DIET_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_96
        }
        HealthFactorAreas.DIET_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_nutrition_96
        }
        // BIOMETRIC reuses the weight factor's large pair, so the two always look alike here.
        HealthFactorAreas.BIOMETRIC_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_96
        }
        HealthFactorAreas.BIOMETRIC_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_96
        }
        HealthFactorAreas.ALCOHOL_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_96
        }
        HealthFactorAreas.ALCOHOL_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_96
        }
        HealthFactorAreas.SLEEP_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_96
        }
        HealthFactorAreas.SLEEP_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_sleep_96
        }
        HealthFactorAreas.WEIGHT_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_96
        }
        HealthFactorAreas.WEIGHT_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_exercise_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_weight_96
        }
        HealthFactorAreas.STRESS_CATEGORY_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        }
        HealthFactorAreas.STRESS_HA_SCORE.value -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_mood_96
        }
        else -> {
            if (isFromUhc) com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_uhc_96
            else com.calrovo.galvovan.healthprofile.presentation.R.drawable.ic_alcohol_96
        }
    }
}

/**
 * Splits on single spaces, so runs of spaces yield empty pieces that firstOrNull drops; "Ada
 * Lovelace" gives "AL". An empty or all-space receiver leaves an empty list, which gives an empty
 * string.
 */
internal fun String.getInitials(): String {
    // Letters keep their case and every word adds one, so "ada b c" gives "abc". The fold joins
    // them in their original order.
    return this
        .split(' ')
        .mapNotNull { it.firstOrNull()?.toString() }
        .fold("") { acc, s -> acc + s }
}

/**
 * Chooses the score bar drawable with inclusive cut-offs at 0.8 and 0.4. 0.8 gives great, 0.79 and
 * 0.4 give moderate, and 0.39 gives serious. NaN falls through to serious.
 */
fun getHealthScoreBarImage(acuity: Double) = when {
    acuity >= 0.8 -> R.drawable.ic_hascore_great
    acuity >= 0.4 -> R.drawable.ic_hascore_moderate
    else -> R.drawable.ic_hascore_serious
}

/**
 * Uses the same inclusive 0.8 and 0.4 bands as getHealthScoreBarImage, so the bar and its text
 * agree for one score. These bands differ from the strict thirds in getHealthFactorDescription:
 * 0.7 is doing_great there but doing_ok here.
 */
fun getHealthScoreDescription(acuity: Double) = when {
    acuity >= 0.8 -> R.string.healthfactor_doing_great
    acuity >= 0.4 -> R.string.healthfactor_doing_ok
    else -> R.string.healthfactor_needs_work
}
