/*
 * A progress bar whose indeterminate or progress drawable is tinted with a Ditto theme color. The
 * platform style, circular or horizontal, is picked from the XML attributes before the view
 * exists. Init then reads the tint choice, styles the view once and subscribes to theme changes,
 * so each new theme repaints the same DittoColor. Detaching disposes the subscription and
 * remembers the theme, and reattaching subscribes again. Tint and tint-mode attributes written in
 * XML take precedence over the Ditto color.
 */
package ditto

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ProgressBar
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList

class DittoProgressBar internal constructor(context: Context, attrs: AttributeSet?) : ProgressBar(
    context,
    attrs,
    // pick the platform style from the requested progress type
    context.obtainStyledAttributes(attrs, R.styleable.DittoProgressBar).let { typedArray ->
        val progressType = typedArray.getInt(R.styleable.DittoProgressBar_dittoProgressType, DittoProgressBar.Mode.CIRCULAR.ordinal)
        typedArray.recycle()
        when (progressType) {
            DittoProgressBar.Mode.CIRCULAR.ordinal -> android.R.attr.progressBarStyle
            else -> android.R.attr.progressBarStyleHorizontal
        }
    },
) {
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList = DittoAttrList(attrs)
    // Holds a DittoColor ordinal. It stays ACCENT until the XML dittoTintColor attribute or the
    // dittoTintColor property replaces it.
    private var tintOption = DittoColor.ACCENT.ordinal
    var dittoTintColor: DittoColor
        get() = DittoColor.fromOrdinal(tintOption)
        set(value) {
            tintOption = value.ordinal
            styleView(tintOption)
        }

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        getViewStyle(attrs)
        styleView(tintOption)

        watcher = Ditto.watchTheme {
            styleView(tintOption)
        }
    }

    private fun getViewStyle(attrs: AttributeSet?, defaultTintOption: Int = DittoColor.ACCENT.ordinal) {
        context.obtainStyledAttributes(attrs, R.styleable.DittoProgressBar).let { typedArray ->
            tintOption = typedArray.getInt(R.styleable.DittoProgressBar_dittoTintColor, defaultTintOption)
            typedArray.recycle()
        }
    }

    @Suppress("kotlin:S3776")
    private fun styleView(tintOption: Int) {
        val color = DittoColor.fromOrdinal(tintOption).color

        // Only the drawable matching the current indeterminate state is filtered. The other one
        // stays untouched until styleView runs again, on a theme change or a new dittoTintColor.
        if (isIndeterminate) {
            if (!attrList.contains(DittoAttrList.AttrNames.INDETERMINATE_TINT)) {
                val tintMode = when {
                    // When XML sets a tint mode, the view's own mode is kept. Otherwise, or if
                    // that mode is null, SRC_IN paints the Ditto color over the drawable's shape.
                    !attrList.contains(DittoAttrList.AttrNames.INDETERMINATE_TINT_MODE) -> PorterDuff.Mode.SRC_IN
                    else -> indeterminateTintMode ?: PorterDuff.Mode.SRC_IN
                }

                indeterminateDrawable?.colorFilter = PorterDuffColorFilter(color, tintMode)
            }
        } else {
            if (!attrList.contains(DittoAttrList.AttrNames.PROGRESS_TINT)) {
                val tintMode = when {
                    !attrList.contains(DittoAttrList.AttrNames.PROGRESS_TINT_MODE) -> PorterDuff.Mode.SRC_IN
                    else -> progressTintMode ?: PorterDuff.Mode.SRC_IN
                }

                progressDrawable?.colorFilter = PorterDuffColorFilter(color, tintMode)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) {
                styleView(tintOption)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }

    enum class Mode {
        /**
         * Each entry's ordinal is the XML value compared at construction, so reordering the
         * entries changes which platform style a layout gets.
         */
        CIRCULAR,
        HORIZONTAL,
    }
}
