/*
 * Frame layout that inflates the toast views into itself and fills in a title and two message
 * lines. In the layout editor it shows sample text, so the preview is not empty. When a single
 * message line is requested, all three texts are still set, but the title and second line are
 * switched off through setVisibleElseGone.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calrovo.galvovan.common.ui.databinding.LayoutToastBinding
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone

class ToastLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the toast views become children of this layout
     * as soon as it is constructed.
     */
    private val viewBinding = LayoutToastBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (isInEditMode) {
            setContent("title", "messageLine1", "messageLine2")
        }
    }

    fun setContent(
        title: CharSequence,
        messageLine1: CharSequence,
        messageLine2: CharSequence,
        paddingOptions: PaddingOptions? = null,
        isSingleMessageLine: Boolean = false,
    ) {
        viewBinding.apply {
            this.title.text = title
            this.messageLine1.text = messageLine1
            this.messageLine2.text = messageLine2

            this.title.setVisibleElseGone(!isSingleMessageLine)
            this.messageLine2.setVisibleElseGone(!isSingleMessageLine)
        }
    }

    class PaddingOptions
}
