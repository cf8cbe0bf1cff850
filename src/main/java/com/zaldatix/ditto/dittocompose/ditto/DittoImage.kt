package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.zaldatix.ditto.dittocompose.ditto.extensions.dittoBackground
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.lookUpColor
import com.zaldatix.ditto.theme.model.DittoColor

/**
 * Image that follows Ditto's theming.
 *
 * @param modifier the Modifier to be applied to this image
 * @param painter to draw inside this image
 * @param contentDescription text used by accessibility services to describe what this image represents. This should
 * always be provided unless this image is used for decorative purposes, and does not represent a meaningful action that
 * a user can take. This text should be localized, such as by using [androidx.compose.ui.res.stringResource] or
 * similar
 * @param backgroundColor optional background color
 * @param tintColor optional tint to apply to the image. May not be accessible without a contentDescription.
 * @param colorFilter optional color filter to apply to the image. May not be accessible without a contentDescription.
 * @param alignment optional alignment parameter used to place the [painter] in the given bounds
 * defined by the width and height
 * @param contentScale optional scale parameter used to determine the aspect ratio scaling to be used
 * if the bounds are a different size from the intrinsic size of the [painter]
 * @param alpha optional opacity to be applied to the [painter] when it is rendered onto the
 * composition
 * */
@Composable
fun DittoImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    backgroundColor: DittoColor? = null,
    tintColor: DittoColor? = null,
    colorFilter: ColorFilter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f
) {
    // The tint colour is resolved from the theme read here, so a theme change recomposes this
    // image with the new colour.
    val currentTheme = LocalDittoTheme.current
    // The background is appended after the caller's modifiers. With no backgroundColor, the
    // caller's modifier is passed through as is.
    val modifiedModifer = if (backgroundColor != null) {
        modifier.dittoBackground(backgroundColor)
    } else {
        modifier
    }
    // An explicit colorFilter always wins, so tintColor is ignored when both are passed. With
    // neither, the image is drawn without a filter. The SrcIn blend keeps the image's own alpha
    // and replaces its colours with the tint: transparent pixels stay transparent, and opaque ones
    // take exactly the theme colour.
    val finalColorFilter: ColorFilter? = when {
        colorFilter != null -> colorFilter
        tintColor == null -> null
        else -> ColorFilter.tint(
            color = lookUpColor(tintColor, currentTheme),
            blendMode = BlendMode.SrcIn
        )
    }
    // Alpha is applied together with the chosen filter, so a tinted image at alpha 0.5 draws the
    // theme colour at half opacity.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifiedModifer,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = finalColorFilter
    )
}

/**
 * Image that follows Ditto's theming.
 *
 * @param modifier the Modifier to be applied to this image
 * @param bitmap to draw inside this image
 * @param contentDescription text used by accessibility services to describe what this image represents. This should
 * always be provided unless this image is used for decorative purposes, and does not represent a meaningful action that
 * a user can take. This text should be localized, such as by using [androidx.compose.ui.res.stringResource] or
 * similar
 * @param backgroundColor optional background color
 * @param tintColor optional tint to apply to the image. May not be accessible without a contentDescription.
 * @param colorFilter optional color filter to apply to the image. May not be accessible without a contentDescription.
 * @param alignment optional alignment parameter used to place the [bitmap] in the given bounds
 * defined by the width and height
 * @param contentScale optional scale parameter used to determine the aspect ratio scaling to be used
 * if the bounds are a different size from the intrinsic size of the [bitmap]
 * @param alpha optional opacity to be applied to the [bitmap] when it is rendered onto the
 * composition
 * */
@Composable
fun DittoImage(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap,
    contentDescription: String,
    backgroundColor: DittoColor? = null,
    tintColor: DittoColor? = null,
    colorFilter: ColorFilter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f
) {
    // The theme read here resolves tintColor. Reading it during composition means a theme change
    // recomposes this image.
    val currentTheme = LocalDittoTheme.current
    val modifiedModifer = if (backgroundColor != null) {
        modifier.dittoBackground(backgroundColor)
    } else {
        modifier
    }

    // Same precedence as the Painter overload: colorFilter first, then a SrcIn tint resolved
    // against the current theme, otherwise no filter.
    val finalColorFilter: ColorFilter? = if (colorFilter != null) {
        colorFilter
    } else if (tintColor != null) {
        ColorFilter.tint(
            color = lookUpColor(tintColor, currentTheme),
            blendMode = BlendMode.SrcIn
        )
    } else {
        null
    }

    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifiedModifer,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = finalColorFilter
    )
}
