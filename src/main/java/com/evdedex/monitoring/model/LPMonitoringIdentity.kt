package com.evdedex.monitoring.model

/**
 * Who a monitoring call is made for: the consumer id and the issuer that vouches for it.
 */
data class LPMonitoringIdentity(val consumerId: String?, val issuer: String?)
