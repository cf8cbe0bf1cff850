/*
 * Maps each network icon-name response value to the RallyIconName of the same name, for use
 * outside the network layer.
 */
package com.calrovo.galvovan.rewards.shared.interactor.ext

import com.calrovo.galvovan.common.model.RallyIconName
import com.calrovo.galvovan.network.rewards.model.POActivityIconNameResponse

fun POActivityIconNameResponse.toInteractorModel(): RallyIconName =
    when (this) {
        POActivityIconNameResponse.CHALLENGES -> RallyIconName.CHALLENGES
        POActivityIconNameResponse.COACHING -> RallyIconName.COACHING
        POActivityIconNameResponse.DISEASE_MANAGEMENT -> RallyIconName.DISEASE_MANAGEMENT
        POActivityIconNameResponse.FITNESS_REIMBURSEMENT -> RallyIconName.FITNESS_REIMBURSEMENT
        POActivityIconNameResponse.HEALTH_COST_ESTIMATE -> RallyIconName.HEALTH_COST_ESTIMATE
        POActivityIconNameResponse.HEALTH_TARGET -> RallyIconName.HEALTH_TARGET
        POActivityIconNameResponse.MATERNITY -> RallyIconName.MATERNITY
        POActivityIconNameResponse.MISSIONS -> RallyIconName.MISSIONS
        POActivityIconNameResponse.NO_SMOKING -> RallyIconName.NO_SMOKING
        POActivityIconNameResponse.SCREENING -> RallyIconName.SCREENING
        POActivityIconNameResponse.SURVEY -> RallyIconName.SURVEY
        // Each response value maps to a distinct RallyIconName, so no two values share a target
        // and the mapping can be reversed by name.
        POActivityIconNameResponse.ACHIEVED_MAX -> RallyIconName.ACHIEVED_MAX
        POActivityIconNameResponse.GENERIC_FITNESS -> RallyIconName.GENERIC_FITNESS
        POActivityIconNameResponse.GENERIC_NUTRITION -> RallyIconName.GENERIC_NUTRITION
        POActivityIconNameResponse.VACCINE -> RallyIconName.VACCINE
        POActivityIconNameResponse.FAMILY_WELLNESS -> RallyIconName.FAMILY_WELLNESS
        POActivityIconNameResponse.MENTAL_HEALTH -> RallyIconName.MENTAL_HEALTH
        POActivityIconNameResponse.MEDITATION -> RallyIconName.MEDITATION
        POActivityIconNameResponse.VIRTUAL_VISITS -> RallyIconName.VIRTUAL_VISITS
        POActivityIconNameResponse.SLEEP_HEALTH -> RallyIconName.SLEEP_HEALTH
        POActivityIconNameResponse.QUIZ -> RallyIconName.QUIZ
        POActivityIconNameResponse.BACK_PAIN -> RallyIconName.BACK_PAIN
    }
