/*
 * Shop-method row data: title, description, optional icon and a no-argument click callback.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.graphics.drawable.Drawable

data class ShopMethodContent(
    val title: String,
    val description: String,
    val icon: Drawable?,
    val itemClicked: () -> Unit
)
