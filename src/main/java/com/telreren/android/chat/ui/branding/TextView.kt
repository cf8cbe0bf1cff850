/*
 * Text view that reads three branding flags from XML at construction. When it attaches to a window
 * and the context supplies branding with a primary colour, it applies one single-colour tint list
 * to its text colour, background tint and compound drawables, each according to its flag. Text
 * colouring is on by default.
 */
package com.telreren.android.chat.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding

class TextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

  @SuppressLint("WrongConstant")
  private val brandingService = context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?

  private var brandBackground = false
  private var brandDrawable = false
  /**
   * Defaults to true, so the text is branded unless XML sets lcBrandTextViewColor to false.
   */
  private var brandTextColor = true

  init {
    this.initBranding(attrs)
  }

  private fun initBranding(attrs: AttributeSet?) {
    if (attrs != null) {
      val styledAttrs =
        context.theme.obtainStyledAttributes(attrs, R.styleable.LcTextView, 0, 0)
      try {
        brandBackground = styledAttrs.getBoolean(R.styleable.LcTextView_lcBrandTextViewBackground, false)
        brandDrawable = styledAttrs.getBoolean(R.styleable.LcTextView_lcBrandTextViewDrawable, false)
        brandTextColor = styledAttrs.getBoolean(R.styleable.LcTextView_lcBrandTextViewColor, true)
      } finally {
        styledAttrs.recycle()
      }
    }
  }

  override fun onAttachedToWindow() {
    val color = brandingService?.primaryColor
    if (brandingService != null && color != null) {
      val colorStateList = ColorStateList.valueOf(color)
      if (brandTextColor) {
        // Replaces any text colour set in XML or code before attach.
        setTextColor(colorStateList)
      }
      if (brandBackground) {
        backgroundTintList = colorStateList
      }
      if(brandDrawable){
        // TextViewCompat applies the compound drawable tint on API levels where TextView lacks
        // setCompoundDrawableTintList.
        TextViewCompat.setCompoundDrawableTintList(this, colorStateList)
      }
    }
    super.onAttachedToWindow()
  }
}
