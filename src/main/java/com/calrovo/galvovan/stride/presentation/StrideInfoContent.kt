/*
 * Texts and accessibility descriptions for the two sides of an info view, plus a page number.
 */
package com.calrovo.galvovan.stride.presentation

data class StrideInfoContent(
    val leftHeader: String,
    val leftText: String,
    val leftContentDescription: String,
    val rightHeader: String,
    val rightText: String,
    val rightContentDescription: String,
    val page: Int
)
