package com.calrovo.galvovan.rallyrewards.presentation.marketplace.seeall

/**
 * Example: ["a", "b"] becomes ["categoryFilter=a", "categoryFilter=b"], and an empty list stays
 * empty.
 */
internal fun List<String>.toPageArgs(): List<String> {
    return map { value ->
        "categoryFilter=$value"
    }
}
