/*
 * Groups amounts for one service code into in-network, out-of-network and tier1 lists.
 */
package com.calrovo.galvovan.network.benefits.model

data class ServiceAndCopays(
    val serviceCode: FriendlyCode,
    val inNetwork: List<ServiceAmount>,
    val outOfNetwork: List<ServiceAmount>,
    val tier1: List<ServiceAmount>
)
