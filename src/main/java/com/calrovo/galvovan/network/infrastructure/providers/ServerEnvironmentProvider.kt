/*
 * Puts the source of the current ServerEnvironment behind a single property.
 */
package com.calrovo.galvovan.network.infrastructure.providers

import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

interface ServerEnvironmentProvider {
    val serverEnvironment: ServerEnvironment
}
