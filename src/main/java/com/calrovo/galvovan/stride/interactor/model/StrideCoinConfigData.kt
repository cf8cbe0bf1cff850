/*
 * Pairs a level number with its coin allocation as one immutable value.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideCoinConfigData(
    val level: Int,
    val coinAllocation: Int
)
