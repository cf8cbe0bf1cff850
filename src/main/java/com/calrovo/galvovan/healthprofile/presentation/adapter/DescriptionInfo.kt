/*
 * Pairs each constant with display text; NO_INFO carries an empty string.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class DescriptionInfo(val value: String) {
    NOT_ENOUGH_INFO("Not enough info"),
    NO_INFO("")
}
