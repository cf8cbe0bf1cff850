/*
 * Draws a checkbox whose box and label colours follow the current Ditto theme. Construction reads
 * the XML options, keeps the stock button drawable and left padding, styles the view once and
 * subscribes to theme changes. Every setter and every theme emission then runs the same styleView
 * pass. With dittoUseOrion on, that pass installs a state-based box drawable, adds padding and
 * sets the label font, size, spacing and colours unless the layout set them; with it off, it puts
 * the stock drawable back. The theme watcher is disposed on detach and rebuilt on reattach.
 */
package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.util.Disposable

import ditto.drawable.StateListFilterDrawable
import ditto.util.DittoAttrList

@Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
class DittoCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {

    /**
     * Checked before each label property is applied, so attributes named in the layout keep the
     * values the layout gave them.
     */
    private val attrList = DittoAttrList(attrs)
    /**
     * Held as an ordinal so it can come straight from the enum XML attribute; it defaults to LINK.
     */
    private var tintColorOption: Int = DittoColor.LINK.ordinal
    private var useCustomDrawable: Boolean = true

    private var labelSize = LabelSize.SMALL

    /**
     * The button drawable from before any restyle; it stays uninitialized if there was none, which
     * styleView checks.
     */
    private lateinit var buttonDrawableBackup: Drawable
    /**
     * The left padding at construction. styleView adds the checkbox padding to this rather than to
     * the current paddingLeft, so repeated restyles do not stack it.
     */
    var defaultPaddingLeft: Int = 0
    private lateinit var watcher: Disposable
    /**
     * The theme in force at detach; it is non-null only between a detach and the next attach.
     */
    private var detachedTheme: DittoTheme? = null

    init {
        // In the layout editor, installs a preview theme before Ditto.theme is read below.
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        // This must run before styleView replaces buttonDrawable, or the backup would hold the
        // custom drawable.
        buttonDrawable?.let { buttonDrawableBackup = it }

        defaultPaddingLeft = paddingLeft

        context.obtainStyledAttributes(attrs, R.styleable.DittoCheckBox)
            .apply {
                tintColorOption = getInt(R.styleable.DittoCheckBox_dittoTintColor, tintColorOption)
                useCustomDrawable = getBoolean(R.styleable.DittoCheckBox_dittoUseOrion, useCustomDrawable)
                // An out-of-range dittoLabelSize value makes fromOrdinal throw during
                // construction.
                labelSize = getInt(R.styleable.DittoCheckBox_dittoLabelSize, labelSize.ordinal)
                    .let { LabelSize.fromOrdinal(it) }
            }
            .recycle()

        styleView(Ditto.theme.colors, Ditto.theme.text)
        watcher = Ditto.watchTheme { styleView(it.colors, it.text) }
    }

    var dittoTintColor: DittoColor
        get() = DittoColor.fromOrdinal(tintColorOption)
        set(value) {
            tintColorOption = value.ordinal
            styleView(Ditto.theme.colors, Ditto.theme.text)
        }

    var dittoUseOrion: Boolean
        get() = useCustomDrawable
        set(value) {
            useCustomDrawable = value
            styleView(Ditto.theme.colors, Ditto.theme.text)
        }

    var dittoLabelSize: LabelSize
        get() = labelSize
        set(value) {
            labelSize = value
            styleView(Ditto.theme.colors, Ditto.theme.text)
        }

    /**
     * Both branches replace the button drawable, but only the custom branch touches padding and
     * text. Switching dittoUseOrion off therefore leaves the earlier padding and label styling in
     * place.
     */
    private fun styleView(
        colors: DittoColorPalette,
        textTheme: DittoTextTheme
    ) = if (useCustomDrawable) {
        val tint = DittoColor.fromOrdinal(tintColorOption).color
        val fill = colors.neutral2
        val noFill = colors.neutral3
        val stroke = colors.neutral1

        // ColorStateList takes the first matching row, so the empty row at the end is the
        // fallback. For example, an enabled, checked box matches row four and gets tint with
        // stroke text; a disabled, checked box matches row two and gets noFill with fill text.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf()
        )

        // Index-aligned with states: only the enabled, checked row uses the tint colour.
        val fills = intArrayOf(noFill, noFill, fill, tint, fill)
        val texts = intArrayOf(fill, fill, stroke, stroke, stroke)

        buttonDrawable = StateListFilterDrawable(
            states,
            fills,
            arrayOf(
                ResourcesCompat.getDrawable(resources, R.drawable.bg_ditto_checkbox, null)!!
            )
        )

        val basePadding = resources.getDimensionPixelOffset(R.dimen.checkbox_padding)
        // For example, with checkbox_padding at 8px and a construction-time left padding of 4px,
        // the left padding becomes 12px on every restyle.
        setPadding(basePadding + defaultPaddingLeft, paddingTop, paddingRight, paddingBottom)

        // LARGE labels take the h3 text style; any other size takes body.
        if (labelSize == LabelSize.LARGE) {
            with(textTheme.h3) {
                // The line height minus the font size becomes extra spacing; for example, a
                // lineHeight of 28 with size 20 adds 8.
                setTextProperties(
                    font,
                    size,
                    lineHeight - size,
                    ColorStateList(states, texts)
                )
            }
        } else {
            with(textTheme.body) {
                setTextProperties(
                    font,
                    size,
                    lineHeight - size,
                    ColorStateList(states, texts)
                )
            }
        }
    } else {
        (if (::buttonDrawableBackup.isInitialized) buttonDrawableBackup else null).also {
            // Sets null, removing the box image, when no stock drawable was kept.
            buttonDrawable = it
        }
    }

    private fun setTextProperties(
        font: Typeface?,
        size: Float,
        lineSpacing: Float,
        colorStateList: ColorStateList?
    ) {
        // A font, size or colour given in the layout wins over the theme value.
        if (!attrList.contains(DittoAttrList.AttrNames.FONT_FAMILY)) {
            typeface = font
        }
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_SIZE)) {
            textSize = size
        }
        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR)) {
            setTextColor(colorStateList)
        }

        // The multiplier is kept only if the layout set it; otherwise it is 1.0, so the theme
        // spacing is applied purely as extra pixels.
        val localLineSpacingMultiplier = if (attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_MULTIPLIER)) {
            lineSpacingMultiplier
        } else {
            1.0f
        }
        val localLineSpacingExtra = if (attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_EXTRA)) {
            lineSpacingExtra
        } else {
            lineSpacing
        }
        setLineSpacing(localLineSpacingExtra, localLineSpacingMultiplier)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) { styleView(it.colors, it.text) }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        // onAttachedToWindow compares this snapshot by reference to decide whether to restyle at
        // once.
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }

    enum class LabelSize {
        SMALL,
        LARGE;

        companion object {
            fun fromOrdinalOrNull(ordinal: Int) = when {
                ordinal in values().indices -> values()[ordinal]
                else -> null
            }

            /**
             * Throws IllegalArgumentException for values such as -1 or 2, where fromOrdinalOrNull
             * returns null instead.
             */
            fun fromOrdinal(ordinal: Int): LabelSize {
                require(ordinal >= 0) { "Ordinal values must be at least 0, but was '$ordinal'" }
                require(ordinal < values().size) { "Ordinal value does not match with a value: '$ordinal'" }
                return fromOrdinalOrNull(ordinal)!!
            }
        }
    }
}
