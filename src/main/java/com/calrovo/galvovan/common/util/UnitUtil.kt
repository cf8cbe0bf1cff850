/*
 * Converts meters to miles by a fixed factor, e.g. 1000 m gives 0.62137.
 */
package com.calrovo.galvovan.common.util

fun convertMetersToMiles(meters: Double): Double = meters * 0.00062137
