/*
 * Workout activity kinds, each carrying a fixed lowercase string in value.
 */
package com.calrovo.galvovan.common.model

enum class WorkoutActivityType(val value: String) {

    SWIM("swim"),
    BIKE("bike"),
    RUN_WALK("run/walk"),
    ALL("all")

}
