/*
 * A ClickableSpan forwards taps to a lambda and paints its text with a given color and given bold
 * and underline flags. The TextView extension starts a theme watch when the view attaches and
 * disposes it on detach. Each watch callback rebuilds the text with a span in that theme's link
 * color.
 */
package com.calrovo.galvovan.common.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.calrovo.galvovan.common.ui.ext.setSpanForAnnotationType
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable

class ClickableWebLinkSpan(
    private val color: Int = Ditto.theme.colors.link,
    private val isBold: Boolean = true,
    private val isUnderlined: Boolean = false,
    private val onClick: () -> Unit,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass styles the link first, and the lines below then replace its color and
        // underline choice.
        super.updateDrawState(ds)
        ds.color = color
        ds.isFakeBoldText = isBold
        ds.isUnderlineText = isUnderlined
    }
}

fun TextView.addClickableWebLinkSpan(charSequence: CharSequence, annotationType: String, isBold: Boolean = true, isUnderlined: Boolean = false, onClick: () -> Unit) {
    lateinit var watcher: Disposable
    object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            watcher = Ditto.watchTheme {
                addSpan(charSequence, isBold, isUnderlined, onClick, annotationType, it)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            watcher.dispose()
        }
    }.also { listener ->
        addOnAttachStateChangeListener(listener)
        // A view that is already attached gets no new attach event, so the handler is called
        // directly to start watching.
        if (isAttachedToWindow) {
            listener.onViewAttachedToWindow(this)
        }
    }
}

private fun TextView.addSpan(charSequence: CharSequence, isBold: Boolean, isUnderlined: Boolean, onClick: () -> Unit, annotationType: String, theme: DittoTheme) {
    // Starting from the caller's charSequence each time keeps spans from earlier themes from
    // piling up.
    val string = SpannableString(charSequence)
    string.setSpanForAnnotationType(annotationType, ClickableWebLinkSpan(theme.colors.link, isBold, isUnderlined, onClick))
    text = string
    // Without LinkMovementMethod, taps do not reach ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
