/*
 * Maps each RallyIconName to the drawable shown for it, with a placeholder image for names that
 * are not listed.
 */
package com.calrovo.galvovan.common.ui.ext

import androidx.annotation.DrawableRes
import com.calrovo.galvovan.common.model.RallyIconName
import com.calrovo.galvovan.common.ui.R

/**
 * Returns a drawable resource id. Several names map to drawables with different names, for example
 * FITNESS_REIMBURSEMENT to ic_icon_fitness_reimbursement and NO_SMOKING to ic_tobacco. The else
 * branch sends any value without its own branch to ic_no_image, so an unlisted name shows the
 * placeholder instead of making the when incomplete at compile time.
 */
@DrawableRes
fun RallyIconName.getDrawableResource() = when(this) {
    RallyIconName.FITNESS_REIMBURSEMENT -> R.drawable.ic_icon_fitness_reimbursement
    RallyIconName.HEALTH_TARGET -> R.drawable.ic_health_target
    RallyIconName.GENERIC_FITNESS -> R.drawable.ic_generic_fitness
    RallyIconName.GENERIC_NUTRITION -> R.drawable.ic_generic_nutrition
    RallyIconName.SLEEP_HEALTH -> R.drawable.ic_sleep_health
    RallyIconName.BACK_PAIN -> R.drawable.ic_back_pain
    RallyIconName.DANCE_ANY_TIME -> R.drawable.ic_illustration_dance_any_time
    RallyIconName.QUIZ -> R.drawable.ic_quiz
    RallyIconName.ACHIEVED_MAX -> R.drawable.ic_achieved_max_cap
    RallyIconName.CHALLENGES -> R.drawable.ic_challenges
    RallyIconName.SURVEY -> R.drawable.ic_survey
    RallyIconName.COACHING -> R.drawable.ic_programs_coaching
    RallyIconName.NO_SMOKING -> R.drawable.ic_tobacco
    RallyIconName.FAMILY_WELLNESS -> R.drawable.ic_family_wellness
    RallyIconName.DISEASE_MANAGEMENT -> R.drawable.ic_disease_management
    RallyIconName.MEDITATION -> R.drawable.ic_meditation
    RallyIconName.MENTAL_HEALTH -> R.drawable.ic_mental_health
    RallyIconName.MATERNITY -> R.drawable.ic_maternity
    RallyIconName.VACCINE -> R.drawable.ic_vaccine
    RallyIconName.VIRTUAL_VISITS -> R.drawable.ic_virtual_visits
    RallyIconName.SCREENING -> R.drawable.ic_screening
    RallyIconName.HEALTH_COST_ESTIMATE -> R.drawable.ic_health_cost_estimate
    RallyIconName.MISSIONS -> R.drawable.ic_missions
    else -> R.drawable.ic_no_image
}
