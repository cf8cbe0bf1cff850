package com.calrovo.galvovan.trackermanager.presentation

/**
 * Empty, so any membership check against this set is always false.
 */
private val EXIT_MODULE_WITH_PARENT_TOOLBAR = setOf<Int>()
