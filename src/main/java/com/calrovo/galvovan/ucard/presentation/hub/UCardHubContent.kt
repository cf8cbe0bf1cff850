package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.items.Item

/**
 * The hub's list, in display order: benefit cards, then the shopping section, then the learn
 * section. UCardHubContent() is the empty state shown before the first load.
 */
data class UCardHubContent(
    val items: List<Item<*>> = emptyList(),
)
