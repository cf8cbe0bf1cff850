/*
 * A text view that reads its font_name attribute from the XML attribute set when it is constructed
 * and hands it to changeCustomTextViewFont, which swaps in that font when one is given.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.utils.changeCustomTextViewFont

internal class CustomTextView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, set, defStyleAttr) {

    init {
        val customViewResId = R.styleable.CustomTextView

        val customAttrResId = R.styleable.CustomTextView_font_name

        // This runs in init, after the superclass constructor has applied the styled attributes,
        // so the font chosen here replaces the styled one.
        changeCustomTextViewFont(context, set, customViewResId, customAttrResId)
    }
}
