/*
 * Groups optional toolbar settings into one immutable value that compares by field values.
 */
package com.calrovo.galvovan.common.ui

import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes

/**
 * An omitted navigationIcon becomes 0 rather than null, unlike the other three fields.
 */
data class ToolbarOptions(
    val title: String? = null,
    @DrawableRes val navigationIcon: Int? = 0,
    @MenuRes val menuId: Int? = null,
    val navigationContentDescription: String? = null,
)
