/*
 * Reads the current network type from the provider, maps it to a short connection label, and
 * returns it as the "network.connection.type" attribute in a list built for event enrichment.
 */
package com.dynatrace.agent.events.enrichment

import com.dynatrace.agent.common.connectivity.NetworkType
import com.dynatrace.agent.metrics.NetworkMetricsProvider

internal class NetworkMetricsSupplier(private val networkMetricsProvider: NetworkMetricsProvider) : AttributeSupplier {
    override fun supply(): List<Any> {
        return buildList {
            val transport: NetworkType = networkMetricsProvider.obtainNetworkType()

            // The when has no else branch, so adding a NetworkType constant will not compile until
            // it is mapped here. NONE and OTHER still yield a label.
            val transportMapping = when (transport) {
                NetworkType.WIFI -> "wifi"
                NetworkType.CELLULAR -> "cell"
                NetworkType.ETHERNET -> "wired"
                NetworkType.OTHER -> "unknown"
                NetworkType.NONE -> "unavailable"
            }

            addAttributeIfValueNotNull(
                attributes = this,
                name = "network.connection.type",
                value = transportMapping,
            )
        }
    }
}
