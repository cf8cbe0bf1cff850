package com.calrovo.galvovan.network.infrastructure

/**
 * How the mobile edge is reached: through Mashery only, or through Mashery and Kong.
 */
sealed class BaseMobileEdgeUrlArgs {
    data class Mashery(val baseMasheryUrl: String) : BaseMobileEdgeUrlArgs()
    data class MasheryAndKong(val baseMasheryUrl: String, val baseKongUrl: String) : BaseMobileEdgeUrlArgs()
}
