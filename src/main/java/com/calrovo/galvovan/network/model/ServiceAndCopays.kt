/*
 * Groups the cost amounts for one service into in-network, out-of-network and tier1 lists.
 */
package com.calrovo.galvovan.network.model

data class ServiceAndCopays(
    val serviceCode: FriendlyCode,
    val inNetwork: List<ServiceAmount>,
    val outOfNetwork: List<ServiceAmount>,
    val tier1: List<ServiceAmount>
)
