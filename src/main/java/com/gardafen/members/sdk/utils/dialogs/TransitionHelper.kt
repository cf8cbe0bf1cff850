/*
 * Builds the animator that replaces one dialog page with another, chosen by the dialog's
 * transition name compared without case. Slide and fade both start through triggerOnLayout on the
 * new layout, take a positive duration from the dialog data, and remove the old layout when they
 * end. Any other name removes the old layout at once and returns null, so the caller requests
 * focus without waiting.
 */
package com.gardafen.members.sdk.utils.dialogs

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import com.gardafen.members.sdk.data.TDDialog
import java.util.Locale

class TransitionHelper(val dialog:ViewGroup) {

    fun transition(oldLayout: View, newLayout: View, dialogData: TDDialog): ValueAnimatorWrapper? {
        val wrapper: ValueAnimatorWrapper?

        when (dialogData.transition.lowercase(Locale.ROOT)) {
            "slide" -> {
                wrapper = ValueAnimatorWrapper.triggerOnLayout(newLayout) {
                    setShared(dialogData)
                    // Example: with width 400 the new page starts at 400 and the old at 0, and
                    // they end at 0 and -400, so both move left together.
                    setFloatValues(newLayout.width.toFloat(), 0f)
                    interpolator = AccelerateDecelerateInterpolator()
                    onUpdate { value: Float, _: Float ->
                        newLayout.translationX = value
                        oldLayout.translationX = value - newLayout.width
                    }
                    doOnEnd { dialog.removeView(oldLayout) }
                }
            }
            "fade" -> {
                wrapper = ValueAnimatorWrapper.triggerOnLayout(newLayout) {
                    setShared(dialogData)
                    // Example: value -0.5 gives old alpha 0.5 and new 0, and value 0.5 gives old 0
                    // and new 0.5, so at 0 neither page shows.
                    setFloatValues(-1f, 1f)
                    interpolator = LinearInterpolator()
                    //  old layout fades out over the negative half, new layout fades in over the positive half
                    onUpdate { value: Float, _: Float ->
                        oldLayout.alpha = if (value < 0f) -value else 0f
                        newLayout.alpha = if (value > 0f) value else 0f
                    }
                    doOnEnd { dialog.removeView(oldLayout) }
                }
            }
            else -> {
                dialog.removeView(oldLayout)
                wrapper = null
            }
        }
        return wrapper
    }

    internal fun ValueAnimatorWrapper.setShared(dialog: TDDialog) {
        // A zero or negative duration leaves the animator's own default in place.
        if (dialog.duration > 0) {
            this.duration = dialog.duration
        }
    }
}
