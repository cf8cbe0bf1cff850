package com.calrovo.galvovan.network.services.providers

/**
 * Basic library configId provider.
 */
class LibraryConfigIdProvider : ConfigIdProvider {
    // RenewRewards is the library-specific configId
    override fun configId(): String = "RenewRewards"
}
