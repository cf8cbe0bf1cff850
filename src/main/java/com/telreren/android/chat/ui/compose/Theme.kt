/*
 * Builds the library's Material theme. Colors come from the host theme's lcColorPrimary attribute
 * when it resolves, or else from a fixed blue. Typography sets headline and body sizes.
 * LibChatTheme passes both to MaterialTheme around the given content. attrColorResource reads the
 * attribute through LocalContext, so it and libChatColors can only run inside a composition.
 */
package com.telreren.android.chat.ui.compose

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.telreren.android.chat.R

@Composable
fun LibChatTheme(content: @Composable () -> Unit) {
    // Colors are resolved again on each composition from the current Context, so content follows
    // whichever theme that Context carries.
    MaterialTheme(
        colors = libChatColors(),
        typography = libChatTypography(),
        content = content
    )
}

/**
 * Primary and secondary read the same attribute, so they always match, and both fall back to
 * UHCBlue when it is missing. Colors not set here keep the lightColors defaults.
 */
@Composable
private fun libChatColors(): Colors = lightColors(
    primary = attrColorResource(R.attr.lcColorPrimary) ?: UHCBlue,
    secondary = attrColorResource(R.attr.lcColorPrimary) ?: UHCBlue,
    secondaryVariant = DeepRed,
    error = DeepRed
)

/**
 * h1 and h2 are the same 28sp bold sans-serif style, and body1 uses a 20sp line height. Every
 * style not listed keeps the Material default.
 */
private fun libChatTypography(): Typography = Typography(
    h1 = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    ),
    h2 = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    ),
    body1 = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp
    )
)

/** Resolves a color theme attribute from the current context, or null if the theme doesn't define it. */
@Composable
fun attrColorResource(@AttrRes attr: Int): Color? {
    val attrValue = TypedValue()
    // Passing true resolves references through to the final value, and Color(Int) reads data as
    // packed ARGB.
    return if (LocalContext.current.theme.resolveAttribute(attr, attrValue, true)) {
        Color(attrValue.data)
    } else {
        null
    }
}

private val UHCBlue = Color(0xFF002677)
private val DeepRed = Color(0xFFAA2E23)

/**
 * Pairs the semibold headline face with its italic, so FontStyle chooses between the two.
 */
val uhcSerifFontFamily = FontFamily(
    Font(R.font.uhc_serif_headline_semibold, FontWeight.SemiBold, FontStyle.Normal),
    Font(R.font.uhc_serif_headline_semibold_italic, FontWeight.SemiBold, FontStyle.Italic)
)
