/*
 * Validation error object with a single shared instance, so callers can compare it by identity.
 */
package com.calrovo.galvovan.minisurvey.presentation

object MustBeWholeNumber : ValidationError()
