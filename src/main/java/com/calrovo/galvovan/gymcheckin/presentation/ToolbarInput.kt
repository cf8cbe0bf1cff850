/*
 * Toolbar modes: typing either searches addresses or filters loaded gym results.
 */
package com.calrovo.galvovan.gymcheckin.presentation

enum class ToolbarInput {
    ADDRESS_SEARCH, FILTER_SEARCH_RESULTS,
}
