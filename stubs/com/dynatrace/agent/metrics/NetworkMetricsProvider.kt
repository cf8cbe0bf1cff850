// Stand-in for the Dynatrace agent's NetworkMetricsProvider: the source of the current network
// transport, which NetworkMetricsSupplier turns into an event attribute.
package com.dynatrace.agent.metrics

import com.dynatrace.agent.common.connectivity.NetworkType

interface NetworkMetricsProvider {
    fun obtainNetworkType(): NetworkType
}
