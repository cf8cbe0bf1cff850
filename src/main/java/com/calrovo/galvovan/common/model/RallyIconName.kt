/*
 * Lists icon names by topic, from challenges and coaching to an empty-state icon. The constants
 * carry no values, so only their names identify the icons.
 */
package com.calrovo.galvovan.common.model

enum class RallyIconName {
    CHALLENGES,
    COACHING,
    DISEASE_MANAGEMENT,
    FITNESS_REIMBURSEMENT,
    HEALTH_COST_ESTIMATE,
    HEALTH_TARGET,
    MATERNITY,
    MISSIONS,
    NO_SMOKING,
    SCREENING,
    SURVEY,
    ACHIEVED_MAX,
    GENERIC_FITNESS,
    GENERIC_NUTRITION,
    VACCINE,
    FAMILY_WELLNESS,
    MENTAL_HEALTH,
    MEDITATION,
    VIRTUAL_VISITS,
    SLEEP_HEALTH,
    QUIZ,
    BACK_PAIN,
    DANCE_ANY_TIME,
    EMPTY_STATE,
}
