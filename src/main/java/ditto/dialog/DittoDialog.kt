/*
 * Holds the shared styling pieces for Ditto dialogs. DialogElementOptions bundles a font and two
 * text colours, the companion supplies default options per element, and DialogBuilder is the base
 * that AlertDialogBuilder extends. Subclasses turn text into coloured spans with
 * generateStyledMessage before handing it to a platform builder, and they recolour buttons
 * afterwards through styleButton and styleTextView. Every default colour comes from
 * Ditto.getTheme(), so a theme must be available before any of these defaults are first read.
 */
package ditto.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme

class DittoDialog {

    /**
     * These values read the theme once, when the companion is first initialised, so a later theme
     * change does not reach them. DialogElementOptions defaults, by contrast, read the theme on
     * every construction.
     */
    companion object {
        val TITLE_DEFAULT_THEME = DialogElementOptions(
            fontColor = Ditto.getTheme().colors.brand
        )

        val MESSAGE_DEFAULT_THEME = DialogElementOptions(
            fontColor = Ditto.getTheme().colors.neutral1
        )

        val BUTTON_DEFAULT_THEME = DialogElementOptions(
            fontColor = Ditto.getTheme().colors.brand,
            fontColorInteracted = Ditto.getTheme().colors.brandInteractive
        )

        private val ICON_DEFAULT_THEME = DialogElementOptions(
            fontColor = Ditto.getTheme().colors.brand
        )
    }

    /**
     * Dialog element options.
     *
     * @property font
     * @property fontColor
     * @property fontColorInteracted
     * @constructor Create a Dialog element options, either title, body or buttons.
     */
    data class DialogElementOptions(
        val font: Typeface? = null,
        @ColorInt val fontColor: Int = Ditto.getTheme().colors.brand,
        @ColorInt val fontColorInteracted: Int = Ditto.getTheme().colors.brandInteractive
    )

    open class DialogBuilder(private val context: Context) {
        private var dialog: Dialog = Dialog(context)

        /**
         * Starts from theme-derived defaults and is replaced when a subclass sets a title. It is
         * read later when styling the dialog.
         */
        protected var titleOptions: DialogElementOptions = DialogElementOptions()

        internal fun getDialog(): Dialog {
            return dialog
        }

        /**
         * Set title.
         *
         * @param title
         * @return - Builder
         */
        open fun setTitle(
            title: String,
            titleTheme: DialogElementOptions = TITLE_DEFAULT_THEME
        ): DialogBuilder {
            // The base implementation throws NullPointerException on every call, so titles work
            // only when a subclass overrides this method, as AlertDialogBuilder does.
            throw NullPointerException()
        }

        /**
         * Style Dialog title or Button.
         *
         * @param options - fonts, font color, and font color interacted
         * @param tv - Title or Button TextView in the Dialog
         */
        protected fun styleTextView(options: DialogElementOptions, tv: TextView) {
            // A fontColor of 0 is treated as unset and leaves the view's current text colour in
            // place.
            if (options.fontColor != 0) {
                // ColorStateList picks the first state set that matches, so pressed is listed
                // before the empty set, which matches every state. A pressed view therefore shows
                // fontColorInteracted, and any other view shows fontColor.
                val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
                val colors = intArrayOf(options.fontColorInteracted, options.fontColor)
                tv.setTextColor(ColorStateList(states, colors))
            }

            // This is a reference comparison: only the Typeface.DEFAULT instance itself is
            // skipped, and any other value, null included, is assigned.
            if (options.font != Typeface.DEFAULT) {
                tv.typeface = options.font
            }
        }

        /**
         * Style Dialog Buttons.
         *
         * @param dialog - Dialog to style
         * @param options - Fonts, Font Color, interacted
         * @param which - Dialog button (positive, negative, etc)
         */
        protected fun styleButton(dialog: AlertDialog, options: DialogElementOptions, which: Int) {
            // which is a DialogInterface.BUTTON_* constant, such as BUTTON_POSITIVE.
            val button = dialog.getButton(which)
            styleTextView(options, button)
        }

        protected fun generateStyledMessage(
            message: String,
            messageTheme: DialogElementOptions
        ): SpannableString {
            // The spans cover the whole text, from 0 to length. With SPAN_EXCLUSIVE_EXCLUSIVE,
            // text inserted later at either end is not styled.
            return SpannableString(message).apply {
                val color = messageTheme.fontColor

                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Only the typeface's style bits, such as bold or italic, become a StyleSpan; the
                // font family is not applied to this text. A null font adds no style span.
                messageTheme.font?.style?.let {
                    setSpan(StyleSpan(it), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
