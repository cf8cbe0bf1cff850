/*
 * Keeps the seek bar's thumb and progress bar tinted with the current theme's link color. It
 * subscribes to theme updates when it is built and drops that subscription when detached from the
 * window. It subscribes again on the next attach. In the layout editor, a theme built from the
 * context is applied once so the preview is tinted.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable

class SeekBar constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatSeekBar(context, attrs) {

    private var watcher: Disposable
    private var watching = true

    init {
        if (isInEditMode) {
            onThemeUpdate(DittoTheme.createRallyTheme(context))
        }
        watcher = Ditto.watchTheme { theme -> onThemeUpdate(theme) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first attach after construction skips this, because init already subscribed and left
        // watching true, so only a reattach after a detach subscribes again.
        if (!watching) {
            watcher = Ditto.watchTheme { theme -> onThemeUpdate(theme) }
            watching = true
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        watching = false
        super.onDetachedFromWindow()
    }

    private fun onThemeUpdate(dittoTheme: DittoTheme) {
        val stateList = ColorStateList.valueOf(dittoTheme.colors.link)
        thumbTintList = stateList
        progressTintList = stateList
    }
}
