/*
 * One value for a UnitType; value and correlation ID may be null.
 */
package com.calrovo.galvovan.trackermanager.bundle

import com.calrovo.galvovan.common.model.UnitType

data class UnitTypeResult(val type: UnitType, val value: Double?, val correlationId: String?)
