/*
 * Progress bar that sets its indeterminate tint to the branding primary colour on attach, when the
 * context supplies branding with one; otherwise it keeps its declared styling.
 */
package com.telreren.android.chat.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.telreren.android.chat.bundle.ChatLibraryBranding

class ProgressBar(context: Context, attrs: AttributeSet) : android.widget.ProgressBar(context, attrs) {

  @SuppressLint("WrongConstant")
  val brandingService = context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?

  override fun onAttachedToWindow() {
    val color = brandingService?.primaryColor
    if (brandingService != null && color != null) {
      // Only the indeterminate tint is branded; determinate progress colours stay as styled.
      indeterminateTintList = ColorStateList.valueOf(color)
    }
    super.onAttachedToWindow()
  }
}
