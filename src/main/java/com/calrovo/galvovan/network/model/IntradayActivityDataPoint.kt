package com.calrovo.galvovan.network.model

/**
 * One measured value, meaningful only together with its paired unit.
 */
data class IntradayActivityDataPoint(

    /** The value of the data */
    val value: Double,

    /** The unit type that the value represents */
    val unit: DataUnitType
)
