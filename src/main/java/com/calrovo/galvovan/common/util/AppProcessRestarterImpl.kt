/*
 * Relaunches the app by starting its own launch activity in a cleared new task, then ends the
 * current process; if the package has no launch intent, it only shows a long toast and the process
 * keeps running.
 */
package com.calrovo.galvovan.common.util

import android.content.Context
import android.content.Intent
import android.widget.Toast

class AppProcessRestarterImpl(private val context: Context) : AppProcessRestarter {

    override fun invoke() {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            context.startActivity(intent)
            // The exit comes after startActivity has been requested, so the relaunch is already
            // handed to the system.
            Runtime.getRuntime().exit(0)
        } else {
            showNoLaunchIntentFoundError()
        }
    }

    private fun showNoLaunchIntentFoundError() {
        Toast.makeText(
            /* context = */ context,
            /* text = */ "Failed to restart app process: no launch intent was found.",
            /* duration = */ Toast.LENGTH_LONG
        ).show()
    }
}
