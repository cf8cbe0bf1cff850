/*
 * Pairs background and foreground colors stored as strings; neither may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class ColorPair(
    val background: String,
    val foreground: String
)
