/*
 * Error dialog that inflates its own layout when it is created. It shows a toolbar title, a
 * message, an optional description and at most one action button chosen by the ErrorAction
 * variant. canGoBack decides both whether the dialog is cancelable and whether the toolbar shows a
 * back arrow. Each button handler runs its callback first and then cancels the dialog.
 */
package com.calrovo.galvovan.common.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.databinding.DialogErrorBinding
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf

class ErrorDialog(
    context: Context,
    private val title: String?,
    private val message: String,
    private val description: String?,
    private val canGoBack: Boolean,
    private val errorAction: ErrorAction?
) :
    AlertDialog(context, R.style.MzErrorDialog) {

    private lateinit var viewBinding: DialogErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DialogErrorBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // With canGoBack false, the back key does not cancel the dialog, so the user can close it
        // only through an action button, if one is given.
        setCancelable(canGoBack)

        with(viewBinding) {
            with(errorDialogToolbar) {
                // A null title leaves the toolbar title empty.
                setTitle(this@ErrorDialog.title ?: "")
                if (canGoBack) {
                    // The dialog is cancelable in this branch, so the default back handling
                    // cancels it.
                    setNavigationOnClickListener { onBackPressed() }
                    setNavigationContentDescription(R.string.back)
                    setNavigationIcon(R.drawable.abc_ic_ab_back_material)
                }
            }
            messageTextView.text = message
            // Visibility follows the null check, and the text is assigned even when it is null.
            descriptionTextView.visibleOnlyIf(description != null)
            descriptionTextView.text = description
            with(actionButton) {
                visibleOnlyIf(errorAction != null)
                // The empty else covers a null action, for which the button is already hidden.
                when (errorAction) {
                    is ErrorAction.Retry -> {
                        // If the Retry action has no label, the button falls back to the reload
                        // string.
                        text = errorAction.buttonText
                            ?: context.getString(R.string.error_dialog_reload)
                        setOnClickListener {
                            errorAction.retryAction()
                            cancel()
                        }
                    }
                    is ErrorAction.Close -> {
                        text = context.getString(R.string.close)
                        setOnClickListener {
                            cancel()
                        }
                    }
                    is ErrorAction.Custom -> {
                        text = errorAction.buttonText
                        setOnClickListener {
                            errorAction.customAction()
                            cancel()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
