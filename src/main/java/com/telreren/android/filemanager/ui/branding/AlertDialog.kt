/*
 * Builds the dialog from this builder and shows it at once, tinting the text of its neutral,
 * positive and negative buttons with the branding primary color; if the branding service or its
 * primary color is absent, the default colors stay.
 */
package com.telreren.android.filemanager.ui.branding

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.telreren.android.filemanager.bundle.FileManagerBranding

/**
 * Show a branded dialog using color from [FileManagerBranding.getPrimaryColor]
 */
fun AlertDialog.Builder.showBranded() {
    val branding: FileManagerBranding? = context.getSystemService("lfmBrandingSystemService") as FileManagerBranding?
    val dialog = create()
    // The tint is applied in the show listener because the buttons are looked up only once the
    // dialog is shown.
    dialog.setOnShowListener {
        branding?.primaryColor?.run {
            val color = toInt()
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(color)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
        }
    }
    dialog.show()
}
