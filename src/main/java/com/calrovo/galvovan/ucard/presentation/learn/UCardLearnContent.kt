/*
 * Holds the list items for the learn screen and defaults to an empty list.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import com.calrovo.galvovan.items.Item

data class UCardLearnContent(
    val items: List<Item<*>> = listOf()
)
