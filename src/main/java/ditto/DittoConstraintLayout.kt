/*
 * Paints a ConstraintLayout's background with a Ditto theme colour chosen in XML or in code, and
 * repaints it when the theme changes. The colour is held as an ordinal, with -1 meaning none.
 * Construction reads it, styles the view once and starts a theme watcher, which is disposed on
 * detach and rebuilt on reattach. A background attribute in the layout takes precedence, and a
 * colour set through the property is not reapplied on theme changes.
 */
package ditto

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.constraintlayout.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.util.Disposable

import ditto.util.DittoAttrList

@Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
open class DittoConstraintLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Set by the property setter; once it is true, theme-driven restyles stop repainting.
     */
    private var dittoBgColorWasSetByUser = false
    private val attrList = DittoAttrList(attrs)
    /**
     * -1 means no colour, so styleView paints nothing.
     */
    private var tintOption = -1
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        context.obtainStyledAttributes(attrs, R.styleable.DittoConstraintLayout)
            .apply {
                tintOption = getInt(R.styleable.DittoConstraintLayout_dittoBackgroundColor, tintOption)
            }
            .recycle()

        styleView()
        watcher = Ditto.watchTheme { styleView(isDittoThemeChanging = true) }
    }

    @Suppress("unused")
    var dittoBackgroundColor: DittoColor?
        get() = tintOption.let { DittoColor.fromOrdinalOrNull(it) }
        set(value) {
            // Null stores -1, so styleView leaves whatever background is already there.
            tintOption = if (value != null) {
                value.ordinal
            } else {
                -1
            }

            dittoBgColorWasSetByUser = true

            styleView()
        }

    private fun styleView(isDittoThemeChanging: Boolean = false) {
        // For example, after dittoBackgroundColor = X, the setter's own call paints X, but a later
        // theme emission passes true here and skips the repaint.
        val shouldSkipTheme = isDittoThemeChanging && dittoBgColorWasSetByUser

        if (tintOption != -1 &&
            !attrList.contains(DittoAttrList.AttrNames.BACKGROUND) &&
            !shouldSkipTheme
        ) {
            setBackgroundColor(DittoColor.fromOrdinal(tintOption).color)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) { styleView(isDittoThemeChanging = true) }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        // Kept so onAttachedToWindow can tell by reference whether the theme changed while the
        // view was detached.
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
