package com.calrovo.galvovan.network.services.providers

/**
 * Interface for a configId provider
 *
 * Defines the interface for any class that provides a configId by implementing a
 * single function, [configId]
 */
interface ConfigIdProvider {
    /**
     * The providers shown return constants, so repeated calls give the same value.
     */
    fun configId(): String
}
