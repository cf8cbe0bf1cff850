/*
 * Sealed base for validation errors, so its subtypes form a closed set.
 */
package com.calrovo.galvovan.minisurvey.presentation

sealed class ValidationError
