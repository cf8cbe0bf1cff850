package com.calrovo.galvovan.network.services.providers

/**
 * Basic Rally app configId provider
 *
 * Provides the Rally-specific configId.
 */
class RallyConfigIdProvider : ConfigIdProvider {
    // Rally is the app-specific configId
    override fun configId(): String = "Rally"
}
