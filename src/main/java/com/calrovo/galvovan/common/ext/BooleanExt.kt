/*
 * Resolves a nullable Boolean to a concrete value, turning null into false or true.
 */
package com.calrovo.galvovan.common.ext

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true
