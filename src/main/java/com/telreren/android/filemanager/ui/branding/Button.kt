package com.telreren.android.filemanager.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.telreren.android.filemanager.bundle.FileManagerBranding

/**
 * This button provide some branding customization
 * Background color: [FileManagerBranding.getPrimaryColor]
 * Pressed background color: [FileManagerBranding.getPrimaryActivatedColor]
 * Animation: [useRDSAnimation]
 */
class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(context, attrs) {

    /**
     * Resolved once at construction. It is null when the context offers no branding service.
     */
    @SuppressLint("WrongConstant")
    private val brandingService: FileManagerBranding? = context.getSystemService("lfmBrandingSystemService") as FileManagerBranding?
    var useRDSAnimation: Boolean = false

    /**
     * Set the background color based on branding params.
     */
    override fun onAttachedToWindow() {
        // With no branding service or no primary color, no tint is set and the theme background
        // applies.
        brandingService?.run {
            if (primaryColor != null) {
                // Entries match first-to-last, so the pressed state must precede the empty
                // catch-all state.
                val buttonStates = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                )
                // The pressed color falls back to the primary color. With only a primary color
                // set, both states look the same.
                val buttonColors = intArrayOf(
                    primaryActivatedColor ?: primaryColor,
                    primaryColor
                )
                backgroundTintList = ColorStateList(
                    buttonStates,
                    buttonColors
                )
            }
        }
        super.onAttachedToWindow()
    }

    /**
     * Animate the button action
     *
     * This method is override to animate button scale on click.
     * This method always returns true.
     *
     * @param event The touch event on the button
     * @return always true
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event is consumed. On ACTION_UP a click is performed, and the pressed state is set
        // by hand only when the animation is on.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (useRDSAnimation) {
                    animate().scaleX(0.95f).scaleY(0.95f).duration = 300
                    isPressed = true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (useRDSAnimation) {
                    animate().scaleX(1f).scaleY(1f).duration = 300
                    isPressed = false
                }
                performClick()
            }
            else -> {
                // Any other action, including move and cancel, restores full scale and clears the
                // pressed state.
                if (useRDSAnimation) {
                    animate().scaleX(1f).scaleY(1f).duration = 300
                    isPressed = false
                }
            }
        }
        return true
    }
}
