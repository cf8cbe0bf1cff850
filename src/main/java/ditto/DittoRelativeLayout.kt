/*
 * A RelativeLayout that paints its background with a Ditto theme color, chosen by ordinal from XML
 * or from dittoBackgroundColor. A theme watcher repaints the background when the theme changes,
 * unless code has set the property. A background attribute in XML blocks the Ditto color entirely.
 * The watcher is disposed on detach and re-created on the next attach.
 */
package ditto

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList

open class DittoRelativeLayout internal constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList = DittoAttrList(attrs)
    /**
     * The [DittoColor] used for the background, or null if none is set.
     */
    var dittoBackgroundColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(tintOption)
        set(value) {
            // Setting null stores -1, which makes styleView a no-op, so the previous background
            // stays in place.
            tintOption = value?.ordinal ?: -1

            // This flag is never cleared, so from now on styleView(true) from theme changes always
            // skips the background.
            dittoBgColorWasSetByUser = true

            styleView()
        }

    private var tintOption = -1
    private var dittoBgColorWasSetByUser = false

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        context.obtainStyledAttributes(attrs, R.styleable.DittoRelativeLayout).let {
            tintOption = it.getInt(R.styleable.DittoRelativeLayout_dittoBackgroundColor, -1)
            it.recycle()
        }

        styleView()

        watcher = Ditto.watchTheme {
            styleView(true)
        }
    }

    private fun styleView(isDittoThemeChanging: Boolean = false) {
        // don't style background color if theme is changing and color was set by user
        val shouldStyleBg = !isDittoThemeChanging || !dittoBgColorWasSetByUser && isDittoThemeChanging

        // On a theme change, when the property was never set in code, an XML value such as ACCENT
        // is looked up again. The background then takes the new theme's color for the same
        // DittoColor.
        if (tintOption != -1 && !attrList.contains(DittoAttrList.AttrNames.BACKGROUND) && shouldStyleBg) {
            DittoColor.fromOrdinal(tintOption).let { bgColor -> setBackgroundColor(bgColor.color) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) {
                styleView(true)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
