/*
 * Immutable data holding a single flag that says whether to animate.
 */
package com.calrovo.galvovan.gymcheckin.presentation

data class YouCheckedInContent(
    val shouldAnimate: Boolean,
)
