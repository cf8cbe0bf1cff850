package com.calrovo.galvovan.sharedpreferences.core

/**
 * Implementation of [CryptoProvider] created from the given [cryptoKey].
 */
internal class CryptoProviderImpl(cryptoKey: String) : CryptoProvider {
    /**
     * An empty companion still allows extension functions declared on
     * CryptoProviderImpl.Companion.
     */
    companion object
}
