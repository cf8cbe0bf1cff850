/*
 * Lists health-factor categories, each paired with its string value, several of which use dots
 * between words.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class HealthFactoryCategory(val value: String) {
    ALCOHOL("ALCOHOL"),
    PREVENTATIVE_CARE("PREVENTATIVE.CARE"),
    SLEEP("SLEEP"),
    NICOTINE("NICOTINE"),
    STATE_OF_MIND("STATE.OF.MIND"),
    FITNESS("FITNESS"),
    NUTRITION("NUTRITION"),
}
