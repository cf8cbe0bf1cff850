/*
 * Inflates a layout resource and wraps it in a FrameLayout that copies the inflated view's width
 * and height.
 */
package com.calrovo.galvovan.common.ui.recyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

@SuppressLint("ViewConstructor")
class ItemLayout(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int
) : FrameLayout(parent.context) {

    init {
        // Passing the parent without attaching gives the view layout params based on the parent,
        // without adding it there.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

        val width = view.layoutParams.width
        val height = view.layoutParams.height
        layoutParams = LayoutParams(width, height)

        addView(view)
    }
}
