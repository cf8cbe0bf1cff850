/*
 * Validation error holding bounds: min is non-null, max may be null.
 */
package com.calrovo.galvovan.minisurvey.presentation

data class BelowMin(val min: Double, val max: Double?) : ValidationError()
