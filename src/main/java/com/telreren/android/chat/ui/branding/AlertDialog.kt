/*
 * Builds and shows the dialog, tinting its neutral, positive and negative button text with the
 * primary colour from the branding service on the builder's context. Without branding or a primary
 * colour the buttons keep their default colours.
 */
package com.telreren.android.chat.ui.branding

import androidx.appcompat.app.AlertDialog
import com.telreren.android.chat.bundle.ChatLibraryBranding

fun AlertDialog.Builder.showBranded() {
  val branding = context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?
  val dialog = create().also { dialog ->
    dialog.setOnShowListener {
      if (branding != null && branding.primaryColor != null) {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(branding.primaryColor!!)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(branding.primaryColor!!)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(branding.primaryColor!!)
      }
    }
  }
  dialog.show()
}
