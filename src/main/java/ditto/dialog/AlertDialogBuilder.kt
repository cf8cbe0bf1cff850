/*
 * Adapts AlertDialog.Builder to Ditto styling. Every setter forwards to one platform builder and
 * returns this for chaining, and title and message text are coloured as spans through
 * generateStyledMessage. Button colours cannot be set on the builder, so each button setter
 * records its options and a flag, and styleDialog applies them to the finished dialog. The order
 * is configure, create, show, then styleDialog, because AlertDialog only has its buttons once it
 * is shown.
 */
package ditto.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog

internal class AlertDialogBuilder(private val context: Context) : DittoDialog.DialogBuilder(context) {
    /**
     * The single platform builder that every setter configures and that create() builds from.
     */
    private var dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
    /**
     * Each flag records whether the matching lateinit options were assigned. styleDialog checks
     * the flag first, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private var hasPositiveButton = false
    private var hasNegativeButton = false
    private var hasNeutralButton = false
    private lateinit var positiveButtonOptions: DittoDialog.DialogElementOptions
    private lateinit var negativeButtonOptions: DittoDialog.DialogElementOptions
    private lateinit var neutralButtonOptions: DittoDialog.DialogElementOptions

    /**
     * The title colour and style are fixed into a span here. The options are also kept in
     * titleOptions so that styleDivider can colour the divider to match.
     */
    override fun setTitle(title: String, titleTheme: DittoDialog.DialogElementOptions): AlertDialogBuilder {
        val styledTitle = generateStyledMessage(title, titleTheme)
        dialogBuilder.setTitle(styledTitle)
        titleOptions = titleTheme
        return this
    }

    /**
     * Does not touch titleOptions, so with only a custom title the divider keeps the default
     * DialogElementOptions colour.
     */
    fun setCustomTitle(customTitleView: View): AlertDialogBuilder {
        dialogBuilder.setCustomTitle(customTitleView)
        return this
    }

    fun setPositiveButton(
        text: String,
        buttonOptions: DittoDialog.DialogElementOptions = DittoDialog.BUTTON_DEFAULT_THEME,
        onButtonClick: (DialogInterface, Int) -> Unit
    ): AlertDialogBuilder {
        // A repeated call replaces the earlier text, listener and options; the flag simply stays
        // true.
        dialogBuilder.setPositiveButton(text) { dialog, which ->
            onButtonClick(dialog, which)
        }
        hasPositiveButton = true
        positiveButtonOptions = buttonOptions
        return this
    }

    fun setNegativeButton(
        text: String,
        buttonOptions: DittoDialog.DialogElementOptions = DittoDialog.BUTTON_DEFAULT_THEME,
        onButtonClick: (DialogInterface, Int) -> Unit
    ): AlertDialogBuilder {
        dialogBuilder.setNegativeButton(text) { dialog, which ->
            onButtonClick(dialog, which)
        }
        hasNegativeButton = true
        negativeButtonOptions = buttonOptions
        return this
    }

    fun setNeutralButton(
        text: String,
        buttonOptions: DittoDialog.DialogElementOptions = DittoDialog.BUTTON_DEFAULT_THEME,
        onButtonClick: (DialogInterface, Int) -> Unit
    ): AlertDialogBuilder {
        dialogBuilder.setNeutralButton(text) { dialog, which ->
            onButtonClick(dialog, which)
        }
        hasNeutralButton = true
        neutralButtonOptions = buttonOptions
        return this
    }

    /**
     * Unlike the title, the message options are used once for the span and are not stored.
     */
    fun setMessage(
        message: String,
        messageOptions: DittoDialog.DialogElementOptions = DittoDialog.MESSAGE_DEFAULT_THEME
    ): AlertDialogBuilder {
        val styledMessage = generateStyledMessage(message, messageOptions)
        dialogBuilder.setMessage(styledMessage)
        return this
    }

    fun setSingleChoiceItems(items: Array<CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener):
            AlertDialogBuilder {
        dialogBuilder.setSingleChoiceItems(items, checkedItem, listener)
        return this
    }

    fun setIsCancelable(isCancelable: Boolean): AlertDialogBuilder {
        dialogBuilder.setCancelable(isCancelable)
        return this
    }

    fun create(): AlertDialog {
        return dialogBuilder.create()
    }

    /**
     * Call this only on a dialog that has been shown. Before that, getButton returns null, and
     * passing null into styleButton's non-null parameter throws NullPointerException. Only flagged
     * buttons are styled: with a positive and a negative button, for example, styleButton runs
     * twice.
     */
    fun styleDialog(dialog: AlertDialog) {
        styleDivider(dialog)
        if (hasPositiveButton) styleButton(dialog, positiveButtonOptions, DialogInterface.BUTTON_POSITIVE)
        if (hasNeutralButton) styleButton(dialog, neutralButtonOptions, DialogInterface.BUTTON_NEUTRAL)
        if (hasNegativeButton) styleButton(dialog, negativeButtonOptions, DialogInterface.BUTTON_NEGATIVE)
    }

    /**
     * Looks up the platform title divider by resource name. When no such view is found, the ?.
     * call skips the colouring.
     */
    private fun styleDivider(dialog: Dialog, color: Int = titleOptions.fontColor) {
        val dividerId = dialog.context.resources.getIdentifier("android:id/titleDivider", null, null)
        val divider = dialog.findViewById<View>(dividerId)
        divider?.setBackgroundColor(color)
    }
}
