/*
 * Image button that reads foreground and background branding flags from XML at construction. When
 * it attaches to a window and the context supplies branding with a primary colour, its image is
 * tinted with that colour. The background and foreground tints are set as well, but only when
 * their flags are on.
 */
package com.telreren.android.chat.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding

class ImageButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

  @SuppressLint("WrongConstant")
  private val brandingService = context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?

  private var brandForeground = false
  private var brandBackground = false

  init {
    this.initBranding(attrs)
  }

  @SuppressLint("WrongConstant")
  private fun initBranding(attrs: AttributeSet?) {
    if (attrs != null) {
      val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.LcImageButton, 0, 0)

      try {
        brandForeground = styledAttrs.getBoolean(R.styleable.LcImageButton_lcBrandImageButtonForeground, false)
        brandBackground = styledAttrs.getBoolean(R.styleable.LcImageButton_lcBrandImageButtonBackground, false)
      } finally {
        styledAttrs.recycle()
      }
    }
  }

  override fun onAttachedToWindow() {
    val color = brandingService?.primaryColor
    if (brandingService != null && color != null) {
      val drawable = drawable
      // The image tint is not gated by a flag; only a drawable already set at attach time is
      // tinted.
      drawable?.setTint(color)
      if (brandBackground) {
        // A single-colour list, so pressed, disabled and focused states all show the same colour.
        backgroundTintList = ColorStateList.valueOf(color)
      }
      if (brandForeground) {
        foregroundTintList = ColorStateList.valueOf(color)
      }
    }
    super.onAttachedToWindow()
  }
}
