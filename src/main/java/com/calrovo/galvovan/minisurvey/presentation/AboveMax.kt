/*
 * Validation error holding bounds: max is non-null, min may be null.
 */
package com.calrovo.galvovan.minisurvey.presentation

data class AboveMax(val min: Double?, val max: Double) : ValidationError()
