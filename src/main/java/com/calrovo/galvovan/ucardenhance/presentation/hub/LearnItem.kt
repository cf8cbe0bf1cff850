/*
 * Describes one learn-more row; onClick defaults to a no-op lambda, so unlike GeneralCardContent
 * it is never null.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import com.calrovo.galvovan.ucardenhance.presentation.R

data class LearnItem(
    val title: String,
    val icon: Int = R.drawable.ic_chevron_end,
    val iconContentDescription: String = "",
    val onClick: () -> Unit = {},
)
