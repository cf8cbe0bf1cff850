/*
 * Pairs each range status with its English and Spanish labels.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class RangeDescription(val value: String, val spanish: String)  {
    IN_RANGE("In range", "En rango"),
    OUT_OF_RANGE("Out of range", "Fuera de rango")
}
