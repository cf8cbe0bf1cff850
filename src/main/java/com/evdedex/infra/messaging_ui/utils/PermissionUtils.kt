/*
 * Handles a runtime permission that was not granted: it logs the request, reports the denial to
 * the messaging controller's events proxy, and may write a per-brand preference flag for camera or
 * microphone prompts. When the rationale check comes back false and the caller allows it, a
 * non-cancelable dialog sends the user to the app's settings page instead. Request codes 2 and 3
 * select camera and microphone; other codes still reach the events proxy but neither store a flag
 * nor show a dialog. Exceptions while checking state or building the dialog are logged, not
 * thrown.
 */
package com.evdedex.infra.messaging_ui.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evdedex.api.sdk.PermissionType
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.managers.PreferenceManager
import com.evdedex.infra.messaging_ui.R
import com.evdedex.messaging.MessagingFactory

private const val TAG = "PermissionUtils"

/**
 * The boolean decides both whether the settings dialog may appear and which value, if any, is
 * written to the preference flag.
 */
internal fun handleNotGrantedPermission(brandId: String,
                                        requestCode: Int,
                                        permission: String,
                                        permissionType: PermissionType?,
                                        shouldDisplayPermissionDialog: Boolean,
                                        activity: Activity) {

    LPLog.d(TAG, "handleNotGrantedPermission= " +
            "$brandId requestCode= $requestCode permission =$permission permissionType= " +
            "$permissionType shouldDisplayPermissionDialog= $shouldDisplayPermissionDialog")

    // A null type stops here, before any callback, preference write or dialog.
    if (permissionType == null) {
        LPLog.w(TAG, "handleNotGrantedPermission: permissionType was not set")
        return
    }

    try {
        // A true result sends false as the second argument of onUserDeniedPermission; the other
        // branch sends true.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // happens in the first time app requests permission OR
            // user pressed deny button without clicking on 'deny and do not show this again'
            LPLog.d(TAG, "User pressed deny button without checking 'Don't ask again' box")

            // notify consumer
            MessagingFactory.getInstance().controller.mEventsProxy.onUserDeniedPermission(permissionType, false)

            // Writes false to this brand's flag, but only when the caller passed true.
            if (shouldDisplayPermissionDialog) {
                setPermissionDialogDisplayStatus(requestCode, false, brandId)
            }
        } else {
            // happens in two cases 'permission was not granted AND user CHECKED do not show again' or when we try to access resources that we don't have permission first time user enters app
            LPLog.d(TAG, "User pressed 'deny' with flag 'do not show this again' or just pressed to access the gallery anytime afterwards")

            // notify consumer
            MessagingFactory.getInstance().controller.mEventsProxy.onUserDeniedPermission(permissionType, true)

            // Re-checks the rationale through the Activity itself; this result alone picks between
            // the dialog and the flag write below.
            val showRationale = activity.shouldShowRequestPermissionRationale(permission)
            LPLog.d(TAG, " showRationale= " + showRationale + " shouldDisplayPermissionDialog= " + shouldDisplayPermissionDialog)

            // Example: showRationale false with shouldDisplayPermissionDialog true opens the
            // dialog and writes nothing; with it false, the flag is written as true; showRationale
            // true with it true does neither.
            if (!showRationale && shouldDisplayPermissionDialog) {
                LPLog.d(TAG, "Propose user to go to settings and allow permission if user denied it twice or CHECKED don't ask again. Not really best practice.")
                showPermissionDialog(requestCode, activity)
            } else if (!shouldDisplayPermissionDialog) {
                setPermissionDialogDisplayStatus(requestCode, true, brandId)
            }
        }
    } catch (e: Exception) {
        // Exceptions from the checks, the callback or the preference write are only logged; the
        // caller gets no signal.
        LPLog.e(TAG, ErrorCode.ERR_000000E9, "onRequestPermissionsResult: Failed to validate permission states ", e)
    }
}

/**
 * Maps the request code to a per-brand boolean preference key; any code other than 2 or 3 writes
 * nothing.
 */
private fun setPermissionDialogDisplayStatus(requestCode: Int, value: Boolean, brandId: String) {
    LPLog.d(TAG, "setPermissionDialogDisplayStatus() requestCode $requestCode value= $value brandId= $brandId")

    // 2: camera permission request, 3: microphone permission request
    if (requestCode == 2) {
        PreferenceManager.getInstance().setBooleanValue("pref_camera_permission_dialog_status", brandId, value)
    } else if (requestCode == 3) {
        PreferenceManager.getInstance().setBooleanValue("pref_record_permission_dialog_status", brandId, value)
    }
}

/**
 * Any request code other than 2 or 3 returns before a view or dialog is created.
 */
private fun showPermissionDialog(requestCode: Int, activity: Activity) {
    val title: String
    val message: String
    @DrawableRes val icon: Int

    // The title is a format string filled with the permission's display name, and the settings
    // message is formatted with that same name.
    val dialogTitleFormat = activity.getString(R.string.lp_enable_permission_dialog_title)
    val dialogMessage = activity.getString(R.string.lp_permission_dialog_go_to_settings_message)

    // 2: camera permission request, 3: microphone permission request
    when (requestCode) {
        2 -> {
            icon = R.drawable.lpmessaging_ui_ic_camera
            val permissionName = activity.getString(R.string.lp_camera_permission_dialog_title)
            title = java.lang.String.format(dialogTitleFormat, permissionName)
            message = activity.getString(R.string.lp_enable_camera_permission_dialog_message) + " " + java.lang.String.format(dialogMessage, permissionName)
        }

        3 -> {
            icon = R.drawable.lpinfra_ui_ic_mic
            val permissionName = activity.getString(R.string.lp_microphone_permission_dialog_title)
            title = java.lang.String.format(dialogTitleFormat, permissionName)
            message = activity.getString(R.string.lp_enable_microphone_permission_dialog_message) + " " + java.lang.String.format(dialogMessage, permissionName)
        }

        else -> return
    }

    // A failure while building or showing the dialog is logged here instead of reaching the
    // caller.
    try {
        val iconImg = ImageView(activity)
        iconImg.setImageResource(icon)
        // SRC_IN keeps the icon's shape but paints it entirely in the lp_blue color.
        iconImg.setColorFilter(ContextCompat.getColor(activity, R.color.lp_blue), PorterDuff.Mode.SRC_IN)

        val messageView = TextView(activity)
        messageView.text = message
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.lp_alert_dialog_title_description_color))
        // These padding values are raw pixels, not dp.
        messageView.setPadding(50, 50, 50, 0)
        messageView.gravity = Gravity.CENTER

        // Non-cancelable, so it closes only through one of the two buttons.
        val dialogBuilder = AlertDialog.Builder(activity, R.style.LpAlertDialogCustom)
            .setIcon(iconImg.drawable)
            .setTitle(title)
            .setView(messageView)
            .setCancelable(false)
            .setPositiveButton(
                activity.getString(R.string.lp_permission_dialog_settings_button)
            ) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A package URI for this app opens its own details page, where the user can grant
                // the permission.
                val uri: Uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }

        // A null listener means Cancel just dismisses the dialog.
        dialogBuilder.setNegativeButton(activity.getString(R.string.lp_permission_dialog_cancel_button), null)
            .show()

    } catch (e: Exception) {
        LPLog.e(TAG, ErrorCode.ERR_000000F0, "Failed to display permission dialog.", e)
    }
}
