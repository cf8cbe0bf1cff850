/*
 * Shows a dialog fragment that drives the storage or camera permission flow through a
 * Koin-injected view model. In onCreate it registers a permission launcher and hands the view
 * model one lambda per platform action: check, request, dismiss, open app settings, show a
 * settings prompt and start FileManagerActivity. onStart then asks the view model to decide, and
 * the view model calls back into these lambdas. The settings prompt's buttons feed the user's
 * choice back into the view model.
 */
package com.telreren.android.filemanager.ui.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.telreren.android.filemanager.R
import com.telreren.android.filemanager.di.FileManagerLibKoinComponent
import com.telreren.android.filemanager.ui.FileManagerActivity
import com.telreren.android.filemanager.ui.branding.showBranded
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog that handles permission checking before opening the Camera or the File picker.
 */
class PermissionsDialogFragment : DialogFragment(), FileManagerLibKoinComponent {

    companion object {
        val TAG = PermissionsDialogFragment::class.simpleName
    }

    private val permissionsViewModel by viewModel<PermissionsViewModel>()
    private lateinit var permissionsLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration has to happen in onCreate, before the fragment is started, as the Activity
        // Result API requires; the result lambda routes a grant or a denial to the view model.
        permissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                permissionsViewModel.permissionsGranted()
            } else {
                permissionsViewModel.permissionsDenied()
            }
        }
        // The check runs against the current context, so a grant made in app settings since the
        // last check is seen.
        permissionsViewModel.setCheckPermissionsListener { permission ->
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        // If dialog is null, the dismissal does nothing.
        permissionsViewModel.setDismissPermissionsListener {
            dialog?.dismiss()
        }
        permissionsViewModel.setRequestPermissionsListener { permission ->
            permissionsLauncher.launch(permission)
        }
        permissionsViewModel.setOpenSettingsListener {
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package-scheme URI makes the settings screen open on this app's details page.
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
        }
        permissionsViewModel.setOpenSettingsDialogForCameraListener {
            openSettingsDialogForCamera()
        }
        permissionsViewModel.setOpenSettingsDialogForStorageListener {
            openSettingsDialogForStorage()
        }

        permissionsViewModel.openFileManagerActivity {
            // The activity is started from the fragment's context, and the view model dismisses
            // this dialog right after calling this lambda.
            requireContext().startActivity(Intent(context, FileManagerActivity::class.java))
        }
    }

    private fun openSettingsDialogForStorage() {
        val settingsDialogMessage = getString(R.string.lfm_show_settings_storage_message)
        openSettingsDialog(settingsDialogMessage)
    }

    private fun openSettingsDialogForCamera() {
        val settingsDialogMessage = getString(R.string.lfm_show_settings_camera_message)
        openSettingsDialog(settingsDialogMessage)
    }

    /**
     * Both buttons report back to the view model, which dismisses this fragment; the positive
     * button also opens app settings first.
     */
    private fun openSettingsDialog(message: String) {
        val settingsDialogBuilder =
            AlertDialog.Builder(requireActivity(), R.style.LibFileManagerTheme_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.lfm_show_settings_dialog_positive) { _, _ ->
                    permissionsViewModel.openSettingsClicked()
                }.setNegativeButton(R.string.lfm_show_settings_dialog_negative) { _, _ ->
                    permissionsViewModel.cancelClicked()
                }
        settingsDialogBuilder.showBranded()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, such as after coming back from the app settings screen, so
        // permissions are re-evaluated then; every listener set in onCreate already exists by this
        // point.
        permissionsViewModel.attemptToRequestPermissions()
    }
}
