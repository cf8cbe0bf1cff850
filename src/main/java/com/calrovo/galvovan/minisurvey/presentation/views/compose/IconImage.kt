/*
 * Draws a round badge in the theme's brand color that can hold a picture built from a URL.
 * iconImage sets the badge's size and shape and hands a non-null URL to loadNetworkPicture, which
 * composes an image only when it gets a bitmap.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.calrovo.galvovan.common.ui.ext.returnImageBitmapFromUrlForCompose

@Composable
fun iconImage(url: String?, modifier: Modifier, contentDescription: String = "") {
    // The 35 dp corner radius is half the 70 dp size, so the background is a circle; the 5 dp
    // padding then leaves 60 dp inside.
    Box(
        modifier = modifier
            .size(70.dp)
            .background(LocalDittoTheme.current.colors.brand, RoundedCornerShape(35.dp))
            .padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null url leaves the badge as an empty circle; otherwise the 55 dp picture is centered
        // in the 60 dp area left after padding.
        if (url != null) {
            loadNetworkPicture(
                url, Modifier
                    .align(Alignment.Center)
                    .size(55.dp))
        }
    }
}

/**
 * Draws the picture at url once it has been fetched; nothing is drawn when no bitmap comes back.
 */
@Composable
internal fun loadNetworkPicture(url: String, modifier: Modifier) {
    url.returnImageBitmapFromUrlForCompose()?.let { bitmap ->
        DittoImage(modifier = modifier, bitmap = bitmap, contentDescription = "")
    }
}
