/*
 * Builds a confirmation alert dialog from string resources with a title, a message and positive
 * and negative buttons, using the hosting activity as its context.
 */
package com.telreren.android.chat.ui.survey

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.telreren.android.chat.R

class SurveyExitDialogFragment : DialogFragment() {

    /**
     * This must be assigned before either button is clicked, because both click lambdas read it
     * and reading an unset lateinit property throws.
     */
    internal lateinit var listener: SurveyExitDialogListener

    interface SurveyExitDialogListener

    /**
     * This throws IllegalStateException when the fragment has no activity, since the builder needs
     * that activity as its context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder: AlertDialog.Builder = AlertDialog.Builder(it)
            builder
                .setTitle(R.string.lc_survey_dialog_title)
                .setMessage(R.string.lc_survey_dialog_message)
                .setPositiveButton(R.string.lc_survey_dialog_positive) { _, _ ->
                    listener
                }
                .setNegativeButton(R.string.lc_survey_dialog_negative) { _, _ ->
                    listener
                }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
