// Stand-in for the Dynatrace agent's NetworkType: the kinds of network transport the agent tells
// apart, NONE when there is no connection.
package com.dynatrace.agent.common.connectivity

enum class NetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER,
    NONE,
}
