package com.calrovo.galvovan.common.ui.util

import com.calrovo.galvovan.common.ui.BaseGalvovanActivity

// keeps all the activities that the user has tap back button on the toolbar
private val pendingOnBackPressedFromToolbar = linkedSetOf<BaseGalvovanActivity>()
/**
 * Tests whether this exact activity is in the shared file-level set.
 */
fun BaseGalvovanActivity.hasPendingOnBackPressedFromToolbar() = pendingOnBackPressedFromToolbar.contains(this)
