/*
 * Pairs a unit type with an optional value and correlation id, both null by default.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType

data class UnitTypeResult(
    val type: UnitType,
    val value: Double? = null,
    val correlationId: String? = null
)
