package com.calrovo.galvovan.common.ui.logout

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.ui.R
import timber.log.Timber

/**
 * Runs the callback and then shows a single terminal-error dialog on the current activity when the
 * user becomes unauthorized.
 */
class LibraryLogoutHandler(
    private val activityProvider: ActivityProvider,
    private val unauthorizedCallback: (errorMessage: String) -> Unit,
) : LogoutHandler {

    private var lastTerminalErrorDialog: AlertDialog? = null

    override fun onUserUnauthorized(errorMessage: String) {
        // Posting to the main looper lets this be called from any thread. The callback always runs
        // before the dialog, on the main thread.
        Handler(Looper.getMainLooper()).post {
            unauthorizedCallback(errorMessage)
            showTerminalError(activityProvider)
        }
    }

    /**
     * Shows a dialog on the current activity that alerts the user to a terminal error.
     * Confirming the dialog finishes the activity.
     *
     * The activity must be at least started and neither destroyed nor finishing.
     */
    private fun showTerminalError(activityProvider: ActivityProvider) {
        val appCompatActivity = activityProvider.activity as? AppCompatActivity

        // A null or non-AppCompat activity also fails this check, so no dialog is shown, though
        // the callback has already run.
        if (appCompatActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true ||
            appCompatActivity.isDestroyed ||
            appCompatActivity.isFinishing
        ) {
            return
        }

        // make sure we remove dialog when activity destroyed, to avoid memory leaks
        var shownDialog: AlertDialog? = null
        // Each shown dialog gets a destroy observer on its own activity.
        appCompatActivity.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    shownDialog?.dismiss()
                    if (lastTerminalErrorDialog === shownDialog) lastTerminalErrorDialog = null
                    appCompatActivity.lifecycle.removeObserver(this)
                }
            }
        )
        try {
            // Only one terminal dialog is kept: an earlier one still showing is dismissed before
            // the new one replaces it.
            lastTerminalErrorDialog?.apply {
                if (this.isShowing) {
                    dismiss()
                }
            }
            shownDialog = AlertDialog.Builder(appCompatActivity)
                .setMessage(R.string.error_message_something_went_wrong)
                .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    appCompatActivity.finish()
                }.show()
            lastTerminalErrorDialog = shownDialog
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only logged.
            Timber.d(e, "show terminal error exception")
        }
    }
}
