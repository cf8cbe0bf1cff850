package com.evdedex.monitoring

/**
 * Holds the one Monitoring instance of the process.
 */
object MonitoringFactory {
    @JvmStatic
    val monitoring: Monitoring = Monitoring()
}
