/*
 * Lifestyle categories, each paired with a string key; note that "Conditions" and "Nicotine" are
 * capitalised while the other keys are not.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class LifeStyle(val value: String) {
    SLEEP("sleep"),
    EXERCISE("exercise"),
    CONDITIONS("Conditions"),
    SMOKING("smokingAndNicotine"),
    ALCOHOL("alcohol"),
    WEIGHT("weight"),
    MOOD("mood"),
    NUTRITION("nutrition"),
    STRESS("stress"),
    NICOTINE("Nicotine"),
}
