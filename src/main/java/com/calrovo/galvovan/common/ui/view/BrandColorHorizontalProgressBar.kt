/*
 * Tints a horizontal progress bar's primary and secondary progress with a Ditto theme's brand
 * colors, updating whenever the theme changes. A theme watcher is registered at construction,
 * disposed on detach and registered again on the next attach, with a flag tracking whether it is
 * currently disposed. In the layout editor the Rally theme is applied at once.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import com.calrovo.galvovan.common.ui.R

/**
 * Horizontal ProgressBar that update its chrome colors with ditto theme.
 */
class BrandColorHorizontalProgressBar
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ProgressBar(
  ContextThemeWrapper(
    context,
    R.style.MzHorizontalProgressBar
  ),
  attrs,
  defStyleAttr
) {

  private var watcher: Disposable

  // Set on detach so onAttachedToWindow knows a new watcher is needed; the first attach keeps the
  // watcher created in init.
  private var watcherDisposed = false

  init {
    if (isInEditMode) {
      onThemeUpdate(DittoTheme.createRallyTheme(context))
    }

    watcher =
      Ditto.watchTheme {
        onThemeUpdate(it)
      }
  }

  // The watcher is disposed on detach and created again on reattach.
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    if (watcherDisposed) {
      watcher =
        Ditto.watchTheme {
          onThemeUpdate(it)
        }
      watcherDisposed = false
    }
  }

  override fun onDetachedFromWindow() {
    watcher.dispose()
    watcherDisposed = true

    super.onDetachedFromWindow()
  }

  private fun onThemeUpdate(theme: DittoTheme) {
    progressTintList = ColorStateList.valueOf(theme.colors.brand)
    secondaryProgressTintList = ColorStateList.valueOf(theme.colors.brandInteractive)
  }
}
