/*
 * Applies a font named by an XML attribute to a TextView. A name containing a dot is loaded as an
 * asset file; any other name is treated as a font family and keeps the current style. Failures are
 * only logged.
 */
package com.evdedex.lpdatepicker.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView

internal fun TextView.changeCustomTextViewFont(
    context: Context,
    set: AttributeSet?,
    customViewResId: IntArray,
    customAttrResId: Int
) {
    val attrs = context.theme.obtainStyledAttributes(
        set,
        customViewResId,
        0, 0
    )
    // The finally block recycles the typed array even if reading the attribute throws.
    val fontName = try {
        attrs.getString(customAttrResId)
    } finally {
        attrs.recycle()
    }
    // This is skipped in the layout editor preview and when the attribute is absent or empty.
    if (!isInEditMode && !TextUtils.isEmpty(fontName)) {
        runCatching {
            val lowerCaseFontName = fontName!!.lowercase(context.getLocale())
            if (lowerCaseFontName.contains(".")) {
                Typeface.createFromAsset(context.assets, fontName)
            } else {
                // Passes the current typeface's style, so bold text stays bold under the new
                // family.
                Typeface.create(fontName, typeface.style)
            }
        }.fold(
            onSuccess = { typeface ->
                setTypeface(typeface, getTypeface().style)
            },
            onFailure = {
                Log
                    .d("UIUtils", "Failed to load custom text view font", it)
            }
        )
    }
}
