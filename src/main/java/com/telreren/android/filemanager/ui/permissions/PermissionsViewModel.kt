/*
 * Decides what the permission dialog does for its file source type and acts only through lambdas
 * the fragment installs. Each setter stores one lateinit callback. All of them must be set before
 * attemptToRequestPermissions or a click handler runs, or an UninitializedPropertyAccessException
 * is thrown. The preference helper records per source type whether the system prompt was already
 * launched, which decides between a system request and a settings prompt.
 */
package com.telreren.android.filemanager.ui.permissions

import android.Manifest
import androidx.lifecycle.ViewModel
import com.telreren.android.filemanager.utils.FileManagerPrefHelper
import com.telreren.android.filemanager.utils.FileSourceType

/**
 * ViewModel for the PermissionsDialogFragment, which handles the permission checking logic
 * for the Camera and File Manager.
 */
internal class PermissionsViewModel(
    private val prefHelper: FileManagerPrefHelper,
    private val fileSourceType: FileSourceType
) : ViewModel() {

    /**
     * Returns true when the given permission is already granted.
     */
    private lateinit var _checkPermissionsCallback: (String) -> Boolean

    fun setCheckPermissionsListener(callback: (String) -> Boolean) {
        _checkPermissionsCallback = callback
    }

    private lateinit var _dismissPermissionsCallback: () -> Unit

    fun setDismissPermissionsListener(callback: () -> Unit) {
        _dismissPermissionsCallback = callback
    }

    private lateinit var _requestPermissionsCallback: (String) -> Unit

    fun setRequestPermissionsListener(callback: (String) -> Unit) {
        _requestPermissionsCallback = callback
    }

    private lateinit var _openSettingsCallback: () -> Unit

    fun setOpenSettingsListener(callback: () -> Unit) {
        _openSettingsCallback = callback
    }

    private lateinit var _openFileManagerActivityCallback: () -> Unit

    fun openFileManagerActivity(callback: () -> Unit) {
        _openFileManagerActivityCallback = callback
    }

    private lateinit var _openSettingsDialogForStorageCallback: () -> Unit

    fun setOpenSettingsDialogForStorageListener(callback: () -> Unit) {
        _openSettingsDialogForStorageCallback = callback
    }

    private lateinit var _openSettingsDialogForCameraCallback: () -> Unit

    fun setOpenSettingsDialogForCameraListener(callback: () -> Unit) {
        _openSettingsDialogForCameraCallback = callback
    }

    fun attemptToRequestPermissions() {
        // FilePicker maps to READ_EXTERNAL_STORAGE and Camera to CAMERA; because this when is an
        // expression, it must cover every FileSourceType.
        val requestedPermission = when (fileSourceType) {
            FileSourceType.FilePicker -> Manifest.permission.READ_EXTERNAL_STORAGE
            FileSourceType.Camera -> Manifest.permission.CAMERA
        }

        // Trace for Camera: if granted, open the activity and dismiss; if not granted and never
        // asked, request CAMERA and record it; if not granted after asking, show the camera
        // settings prompt.
        if (_checkPermissionsCallback(requestedPermission)) {
            // Permissions are already granted
            _openFileManagerActivityCallback.invoke()
            _dismissPermissionsCallback.invoke()
        } else if (!prefHelper.hasAskedForPermissions(fileSourceType)) {
            _requestPermissionsCallback(requestedPermission)
            // The flag is changed right after the request is launched, not when its result
            // arrives.
            prefHelper.toggleAskedForPermissions(fileSourceType)
        } else {
            when (fileSourceType) {
                FileSourceType.FilePicker -> {
                    _openSettingsDialogForStorageCallback.invoke()
                }
                FileSourceType.Camera -> {
                    _openSettingsDialogForCameraCallback.invoke()
                }
            }
        }
    }

    /**
     * Opens app settings, then dismisses the dialog; any change made in settings is not read here.
     */
    fun openSettingsClicked() {
        _openSettingsCallback.invoke()
        _dismissPermissionsCallback.invoke()
    }

    fun cancelClicked() {
        _dismissPermissionsCallback.invoke()
    }

    fun permissionsGranted() {
        _openFileManagerActivityCallback.invoke()
        _dismissPermissionsCallback.invoke()
    }

    fun permissionsDenied() {
        _dismissPermissionsCallback.invoke()
    }
}
