/*
 * Names plan selection flows, each with a private label string.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

enum class PlanSelectionUserFlow(private val string: String) {
    REGISTRATION("Registration"),
    FIND_CARE("Find Care"),
    SETTINGS("Settings"),
    SUBMIT_FEEDBACK("submit-feedback");
}
