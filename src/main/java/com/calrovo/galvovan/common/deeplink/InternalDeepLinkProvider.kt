/*
 * Declares one contract, turning an InternalDeepLink into a String.
 */
package com.calrovo.galvovan.common.deeplink

interface InternalDeepLinkProvider {

    /**
     * The return type is non-null; implementations choose the string's format.
     */
    fun valueOf(internalDeepLink: InternalDeepLink): String
}
