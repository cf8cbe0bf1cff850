package com.calrovo.galvovan.common.ui

import com.calrovo.galvovan.common.deeplink.InternalDeepLink

/**
 * Options for popping from the back stack.
 */
sealed class Pop {
    /** Pop just the current destination off the back stack. */
    object CurrentDestination : Pop()

    /** Pop back to the destination with the given id. */
    data class UpToId(val destinationId: Int, val inclusive: Boolean) : Pop()

    /** Pop back to a [InternalDeepLink]. */
    data class UpToInternalDeepLink(val internalDeepLink: InternalDeepLink, val inclusive: Boolean) : Pop()
}
