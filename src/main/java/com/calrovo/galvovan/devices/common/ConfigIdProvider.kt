/*
 * Holds a config id string and returns it unchanged on each call.
 */
package com.calrovo.galvovan.devices.common

class ConfigIdProvider(private val configId: String) {
    fun configId(): String = configId
}
