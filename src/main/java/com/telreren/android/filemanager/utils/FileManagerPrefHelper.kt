package com.telreren.android.filemanager.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * A class to easily reference and update preferences that back information stored by the File Manager.
 * @property context The [Context] used to initialize the shared preferences.
 */
class FileManagerPrefHelper(
    context: Context,
) {
    /**
     * Uses the app's default preferences file, so these keys sit alongside the host app's own
     * keys.
     */
    private val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Updates the preferences to specify that permissions for the given type of file source has been previously
     * requested.
     */
    fun toggleAskedForPermissions(type: FileSourceType) {
        // edit without commit applies asynchronously. Reads from this instance see the new value
        // at once, while the disk write may lag.
        prefs.edit {
            // The flags only go one way. Nothing here sets them back to false.
            val key =
                when (type) {
                    FileSourceType.FilePicker -> LFM_HAS_ASKED_FOR_STORAGE_PERMISSIONS_PREFS_KEY
                    FileSourceType.Camera -> LFM_HAS_ASKED_FOR_CAMERA_PERMISSIONS_PREFS_KEY
                }
            putBoolean(key, true)
        }
    }

    /**
     * Returns whether or not the user has been asked for permission for the given type of file source before.
     */
    fun hasAskedForPermissions(type: FileSourceType): Boolean =
        when (type) {
            // Stays false until toggleAskedForPermissions is called for this type.
            FileSourceType.FilePicker -> prefs.getBoolean(LFM_HAS_ASKED_FOR_STORAGE_PERMISSIONS_PREFS_KEY, false)
            FileSourceType.Camera -> prefs.getBoolean(LFM_HAS_ASKED_FOR_CAMERA_PERMISSIONS_PREFS_KEY, false)
        }

    /**
     * Updates the preferences to specify that hints on how to use the File Manager have already been displayed to
     * the user.
     */
    fun toggleDisplayedHints() {
        prefs.edit {
            putBoolean(LFM_HAS_DISPLAYED_HINTS_PREFS_KEY, true)
        }
    }

    /**
     * Returns whether or not hints on how to use the File Manager have been displayed to the user.
     */
    fun hasDisplayedHints(): Boolean = prefs.getBoolean(LFM_HAS_DISPLAYED_HINTS_PREFS_KEY, false)

    /**
     * Updates the preferences to specify that hints on how to use the File Manager when using the camera
     * have already been displayed to the user.
     */
    fun toggleDisplayedCameraHints() {
        prefs.edit {
            putBoolean(LFM_HAS_DISPLAYED_CAMERA_HINTS_PREFS_KEY, true)
        }
    }

    /**
     * Returns whether or not hints on how to use the File Manager when using the camera have been displayed to the
     * user.
     */
    fun hasDisplayedCameraHints(): Boolean = prefs.getBoolean(LFM_HAS_DISPLAYED_CAMERA_HINTS_PREFS_KEY, false)

    companion object {
        // These strings are stored on devices. Renaming one resets that flag to false for existing
        // users.
        private const val LFM_HAS_ASKED_FOR_STORAGE_PERMISSIONS_PREFS_KEY =
            "lfmHasAskedForStoragePermissionsPref"
        private const val LFM_HAS_ASKED_FOR_CAMERA_PERMISSIONS_PREFS_KEY =
            "lfmHasAskedForCameraPermissionsPref"
        private const val LFM_HAS_DISPLAYED_HINTS_PREFS_KEY =
            "lfmHasDisplayedHintsPref"
        private const val LFM_HAS_DISPLAYED_CAMERA_HINTS_PREFS_KEY =
            "lfmHasDisplayedCameraHintsPref"
    }
}
