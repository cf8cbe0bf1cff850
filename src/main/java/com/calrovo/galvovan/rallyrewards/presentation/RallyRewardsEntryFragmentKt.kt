package com.calrovo.galvovan.rallyrewards.presentation

/**
 * Empty, so any membership check against this set is always false.
 */
internal val EXIT_MODULE_WITH_PARENT_TOOLBAR = emptySet<Int>()
