/*
 * A radio button styled from the Ditto theme. It uses a custom button drawable tinted with the
 * theme's link and neutral2 colors, extra left padding, and the body text style for font, size,
 * line spacing and color. Outside edit mode the styling comes only from the theme watcher
 * callback. In edit mode a sample preview theme is installed and applied at once. Any of these
 * attributes written in XML is left alone. Detaching disposes the watcher and stores the theme,
 * and the next attach subscribes again.
 */
package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList

/**
 * [DittoRadioButton] customizes the look of the [AppCompatRadioButton] but is still built off of the
 * functionality provided by [RadioButton]. It adds Ditto specific themes and colors.
 */
open class DittoRadioButton internal constructor(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList = DittoAttrList(attrs)
    private var hasCustomDrawable = false
    private var defaultPaddingLeft: Int = 0

    init {
        // Captured once, so every styleView call adds the padding to the original left padding
        // rather than stacking it. With 8px from XML and a 16px dimen, each call sets 24px.
        defaultPaddingLeft = this@DittoRadioButton.paddingLeft

        if (isInEditMode) {
            with(Ditto) {
                installTheme(SampleTheme.getRallyThemePreview(context))
                val theme = Ditto.getTheme()

                styleView(
                    checkedColor = theme.colors.link,
                    uncheckedColor = theme.colors.neutral2,
                    textTheme = theme.text,
                )
            }
        }

        watcher = Ditto.watchTheme { theme ->
            styleView(
                checkedColor = theme.colors.link,
                uncheckedColor = theme.colors.neutral2,
                textTheme = theme.text,
            )
        }
    }

    internal fun styleView(checkedColor: Int, uncheckedColor: Int, textTheme: DittoTextTheme) {
        // The first matching state set wins: unchecked, then checked. The empty set catches any
        // other state and gives it the checked color.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(),
        )
        val colors = intArrayOf(
            uncheckedColor,
            checkedColor,
            checkedColor,
        )

        // The drawable is set only on the first call, so later theme changes don't replace it
        // again.
        if (!hasCustomDrawable) {
            this.setButtonDrawable(R.drawable.bg_ditto_radio_button)
            hasCustomDrawable = true
        }

        if (!attrList.contains(DittoAttrList.AttrNames.BUTTON_TINT)) {
            this@DittoRadioButton.buttonTintList = ColorStateList(states, colors)
        }

        val radioButtonPadding = resources.getDimensionPixelOffset(R.dimen.radio_button_padding)
        this@DittoRadioButton.setPadding(
            defaultPaddingLeft + radioButtonPadding,
            this@DittoRadioButton.paddingTop,
            this@DittoRadioButton.paddingRight,
            this@DittoRadioButton.paddingBottom,
        )

        val body = textTheme.body

        if (!attrList.contains(DittoAttrList.AttrNames.FONT_FAMILY)) {
            this@DittoRadioButton.typeface = body.font
        }

        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_SIZE)) {
            this@DittoRadioButton.textSize = body.size
        }

        // Unless XML gives them, the extra spacing is lineHeight minus size and the multiplier is
        // 1. A body of size 14 with lineHeight 20 gets 6 extra. Values given in XML are read back
        // from the view and passed in unchanged.
        this@DittoRadioButton.setLineSpacing(
            if (!attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_EXTRA)) {
                (body.lineHeight - body.size)
            } else {
                this@DittoRadioButton.lineSpacingExtra
            },
            if (!attrList.contains(DittoAttrList.AttrNames.LINE_SPACING_MULTIPLIER)) {
                1f
            } else {
                this@DittoRadioButton.lineSpacingMultiplier
            },
        )

        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR)) {
            this@DittoRadioButton.setTextColor(body.primary.color)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.getTheme()) { theme ->
                styleView(
                    checkedColor = theme.colors.link,
                    uncheckedColor = theme.colors.neutral2,
                    textTheme = theme.text,
                )
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        // This is stored only while detached. onAttachedToWindow compares it with the current
        // theme and then clears it.
        detachedTheme = Ditto.getTheme()
        super.onDetachedFromWindow()
    }
}
