/*
 * Numeric bounds for an input, each optional, plus a whole-number requirement.
 */
package com.calrovo.galvovan.minisurvey.presentation

data class InputConstraints(val min: Double?, val max: Double?, val mustBeWholeNumber: Boolean)
