/*
 * Learn-row data: a title, accessibility text, an optional icon and a click callback.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.graphics.drawable.Drawable

data class Learn(
    val title: String,
    val contentDescription: String,
    val itemClicked: () -> Unit,
    val icon: Drawable?
)
