package com.zaldatix.ditto

import kotlinx.serialization.Serializable

/**
 * The Ditto text style.
 *
 * @param size The size.
 * @param lineHeight The line height.
 * @param colorProvider The color provider.
 * @param colorInteractiveProvider The interactive color provider.
 */
@Serializable
public data class DittoTextStyle(
    private val size: Float,
    private val lineHeight: Float,
    private val colorProvider: () -> Int,
    private val colorInteractiveProvider: (() -> Int)? = null
) {
    /**
     * @return The color.
     */
    public val color: Int
        get() = colorProvider()

    /**
     * @return The interactive color.
     */
    public val colorInteractive: Int
        get() = colorInteractiveProvider?.invoke() ?: colorProvider()
}
