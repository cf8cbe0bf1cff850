package ditto

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList

/**
 * For building Views in XML and applying Ditto [dittoBackgroundColor] colors.
 *
 * Set [dittoBackgroundColor] to one of the [DittoColor] values to tint the background color.
 */

open class DittoFrameLayout internal constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList = DittoAttrList(attrs)
    /**
     * The [DittoColor] used for the background, or null if none is set.
     */
    var dittoBackgroundColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(tintOption)
        set(value) {
            // Null stores -1, which styleView treats as no Ditto color to apply.
            tintOption = value?.ordinal ?: -1

            // Marks the color as chosen in code, so later theme changes leave this background as
            // it is. The XML attribute never sets this flag.
            dittoBgColorWasSetByUser = true

            styleView()
        }

    private var tintOption = -1
    private var dittoBgColorWasSetByUser = false

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        context.obtainStyledAttributes(attrs, R.styleable.DittoFrameLayout).let { typedArray ->
            tintOption = typedArray.getInt(R.styleable.DittoFrameLayout_dittoBackgroundColor, -1)
            typedArray.recycle()
        }

        styleView()

        // Theme callbacks pass true so a color set through dittoBackgroundColor is not overwritten
        // by the new theme.
        watcher = Ditto.watchTheme {
            styleView(true)
        }
    }

    /**
     * Styles the background only when tintOption is not -1 and no background attribute was given
     * in XML; a background from the layout always wins over the Ditto color.
     */
    private fun styleView(isDittoThemeChanging: Boolean = false) {
        // don't style background color if theme is changing and color was set by user
        val shouldStyleBg = !isDittoThemeChanging || !dittoBgColorWasSetByUser && isDittoThemeChanging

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
        // Stops theme callbacks once the view leaves the window.
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
