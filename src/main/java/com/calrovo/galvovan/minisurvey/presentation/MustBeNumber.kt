/*
 * Singleton validation error; being an object it has one shared instance, so identity comparison
 * suffices.
 */
package com.calrovo.galvovan.minisurvey.presentation

object MustBeNumber : ValidationError()
