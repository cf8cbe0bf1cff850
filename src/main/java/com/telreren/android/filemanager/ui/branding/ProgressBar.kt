package com.telreren.android.filemanager.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.telreren.android.filemanager.bundle.FileManagerBranding

/**
 * This progress bar provides some branding customization
 * Color: [FileManagerBranding.getPrimaryColor]
 */
class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : android.widget.ProgressBar(context, attrs) {

    @SuppressLint("WrongConstant")
    private val brandingService: FileManagerBranding? = context.getSystemService("lfmBrandingSystemService") as FileManagerBranding?

    /**
     * Set the progress indeterminate color based on branding params.
     */
    override fun onAttachedToWindow() {
        // Only the indeterminate drawable is tinted. Without a branding service or primary color,
        // the default tint is kept.
        brandingService?.primaryColor?.also {
            indeterminateTintList = ColorStateList.valueOf(it.toInt())
        }
        super.onAttachedToWindow()
    }

}
