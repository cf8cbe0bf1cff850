/*
 * Runs one file-acquisition session, either picking a document or taking a photo, according to the
 * source type fixed at construction. The host UI registers a lambda for each platform action
 * (permission check, launching picker or camera, opening streams, reading metadata, showing hints
 * or loading, dismissing), and the view model decides when to call them. attemptToLaunch checks
 * permission, then either shows hints once or opens the source. The result returns through
 * filePicked or pictureTaken, which copy or rescale the file on ioDispatcher, check it against
 * maxSizeMB, report to the library callbacks and then dismiss. Every setter must run before these
 * entry points, since reading an unset lateinit field throws.
 */
package com.telreren.android.filemanager.ui

import android.Manifest
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telreren.android.filemanager.bundle.FileManagerBranding
import com.telreren.android.filemanager.bundle.FileManagerCallbacks
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration.FileError
import com.telreren.android.filemanager.utils.FileManagerLogger
import com.telreren.android.filemanager.utils.FileManagerPrefHelper
import com.telreren.android.filemanager.utils.FileSourceType
import com.telreren.android.filemanager.utils.calculateFileSizeMB
import com.telreren.android.filemanager.utils.scaleBitmapFileAndSaveAsJpeg
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileManagerViewModel(
    private val fileManagerLibraryConfig: FileManagerLibraryConfiguration,
    private val fileManagerCallbacks: FileManagerCallbacks,
    private val fileManagerBranding: FileManagerBranding,
    private val prefHelper: FileManagerPrefHelper,

    private val fileSourceType: FileSourceType,
    private val fileStorageDir: File,

    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        val TAG: String = FileManagerViewModel::class.java.simpleName
    }

    /**
     * Like every lateinit callback here, reading this before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _openPickerCallback: ((List<String>) -> Unit)
    fun setOpenPickerListener(listener: (List<String>) -> Unit) {
        _openPickerCallback = listener
    }

    private lateinit var _openCameraCallback: ((File) -> Unit)
    fun setOpenCameraListener(listener: (File) -> Unit) {
        _openCameraCallback = listener
    }

    private lateinit var _dismissFileManagerCallback: (() -> Unit)
    fun setDismissFileManagerListener(listener: () -> Unit) {
        _dismissFileManagerCallback = listener
    }

    private lateinit var _checkPermissionsCallback: ((String) -> Boolean)
    fun setCheckPermissionsListener(listener: (permission: String) -> Boolean) {
        _checkPermissionsCallback = listener
    }

    private lateinit var _openInputStreamFromUriCallback: ((String) -> InputStream?)
    fun setOpenInputStreamFromUriListener(listener: (String) -> InputStream?) {
        _openInputStreamFromUriCallback = listener
    }

    private lateinit var _retrieveFileInfoCallback: ((String) -> FileInfo)

    data class FileInfo(val fileName: String?, val mimeType: String?)

    fun setRetrieveFileInfoListener(listener: (String) -> FileInfo) {
        _retrieveFileInfoCallback = listener
    }

    private lateinit var _displayHintsCallback: (() -> Unit)
    fun setDisplayHintsListener(listener: () -> Unit) {
        _displayHintsCallback = listener
    }

    private lateinit var _displayLoadingCallback: (() -> Unit)
    fun setDisplayLoadingListener(listener: () -> Unit) {
        _displayLoadingCallback = listener
    }

    /**
     * Any source type other than FilePicker or Camera makes this a no-op.
     */
    fun attemptToLaunch() {
        when (fileSourceType) {
            FileSourceType.FilePicker -> attemptToLaunchFilePicker()
            FileSourceType.Camera -> attemptToLaunchCamera()
            else -> Unit
        }
    }

    /**
     * Without permission the whole manager is dismissed. On first launch the hints flag is set
     * before the hints are shown, so the next attempt opens the picker directly. From the hints
     * screen, continueClicked is what reaches the picker.
     */
    private fun attemptToLaunchFilePicker() {
        if (!_checkPermissionsCallback(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            _dismissFileManagerCallback()
        } else if (prefHelper.hasDisplayedHints()) {
            openFilePicker()
        } else {
            prefHelper.toggleDisplayedHints()
            _displayHintsCallback()
        }
    }

    /**
     * Mirrors the picker flow but with the camera permission and its own hints flag, so each
     * source shows its hints once, independently.
     */
    private fun attemptToLaunchCamera() {
        if (!_checkPermissionsCallback(Manifest.permission.CAMERA)) {
            _dismissFileManagerCallback()
        } else if (prefHelper.hasDisplayedCameraHints()) {
            openCamera()
        } else {
            prefHelper.toggleDisplayedCameraHints()
            _displayHintsCallback()
        }
    }

    private fun openFilePicker() {
        _openPickerCallback(fileManagerLibraryConfig.mimeTypesFilter)
    }

    private fun openCamera() {
        // The fixed name means each capture overwrites the previous temp file. pictureTaken's
        // default parameter uses the same name, so the two must stay in step.
        val fileName = "lib-file-manager-picture.tmp"
        val pictureFile = File(fileStorageDir, fileName)

        _openCameraCallback(pictureFile)
    }

    /**
     * The default output is also a fixed name, so each pick overwrites the last copied file.
     */
    fun filePicked(uri: String,
                   outputFile: File = File(fileStorageDir, "lib-file-manager.tmp")) {
        viewModelScope.launch {
            _displayLoadingCallback()

            try {
                // Retrieve file name and mime type
                val retrievedFileInfo = _retrieveFileInfoCallback(uri)

                // Copy the picked content into the output file
                withContext(ioDispatcher) {
                    // If the callback returns null, nothing is copied and the output file is left
                    // empty, because FileOutputStream has already created or truncated it.
                    _openInputStreamFromUriCallback(uri).use { sourceInputStream ->

                        FileOutputStream(outputFile).use { fileOutputStream ->
                            sourceInputStream?.copyTo(fileOutputStream)
                        }
                    }
                }

                // Metadata is only checked after the full copy. Example: with maxSizeMB 10, a 12
                // MB copy with a name and type reports MAX_SIZE_REACHED, and fileCallback is never
                // reached.
                if (retrievedFileInfo.fileName.isNullOrEmpty() || retrievedFileInfo.mimeType.isNullOrEmpty()) {

                    fileManagerCallbacks.fileErrorCallback?.invoke(FileError.GENERAL)
                } else if (outputFile.calculateFileSizeMB() > fileManagerLibraryConfig.maxSizeMB) {
                    fileManagerCallbacks.fileErrorCallback?.invoke(FileError.MAX_SIZE_REACHED)
                } else {
                    fileManagerCallbacks.fileCallback(retrievedFileInfo.fileName, retrievedFileInfo.mimeType, outputFile)
                }
            } catch (e: Exception) {
                // Cancellation is only logged and reports no error to the caller. Dismissal still
                // follows below.
                if (e is CancellationException) {
                    FileManagerLogger.w(TAG, "Cancelling filePicked coroutine")
                } else {
                    FileManagerLogger.e(TAG, null, e)
                    fileManagerCallbacks.fileErrorCallback?.invoke(FileError.GENERAL)
                }
            }

            // Reached after success, a reported error or a caught exception, so the manager closes
            // in each of those cases.
            _dismissFileManagerCallback()
        }
    }

    fun pictureTaken(pictureFile: File = File(fileStorageDir, "lib-file-manager-picture.tmp")) {
        viewModelScope.launch {
            _displayLoadingCallback()

            if (!pictureFile.exists()) {
                fileManagerCallbacks.fileErrorCallback?.invoke(FileError.GENERAL)
            } else {
                // Rescales and re-encodes the photo in place, targeting maxSizeMB. The size is
                // measured again afterwards because the result may still exceed the limit.
                withContext(ioDispatcher) { pictureFile.scaleBitmapFileAndSaveAsJpeg(fileManagerLibraryConfig.maxSizeMB, true) }

                if (pictureFile.calculateFileSizeMB() > fileManagerLibraryConfig.maxSizeMB) {
                    fileManagerCallbacks.fileErrorCallback?.invoke(FileError.MAX_SIZE_REACHED)
                } else {
                    // The name comes from the current time. A capture at 14:05:09 gives a name
                    // ending in -140509.jpg. Locale.US keeps the digits ASCII whatever the device
                    // locale is.
                    val fileName = "IMG_${SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US).format(Date())}.jpg"
                    val mediaType = "image/jpeg"

                    fileManagerCallbacks.fileCallback(fileName, mediaType, pictureFile)
                }
            }

            _dismissFileManagerCallback()
        }
    }

    fun getTheme(): Resources.Theme? {
        return fileManagerLibraryConfig.theme
    }

    fun isRDSAnimationEnabled(): Boolean {
        return fileManagerLibraryConfig.useRDSAnimation
    }

    fun getBranding(): FileManagerBranding {
        return fileManagerBranding
    }

    // Callbacks from button clicks
    fun continueClicked() {
        // Called from the hints screen. It skips the permission and hints checks, because
        // attemptToLaunch already passed them before showing the hints.
        when (fileSourceType) {
            FileSourceType.FilePicker -> openFilePicker()
            FileSourceType.Camera -> openCamera()
            else -> Unit
        }
    }

    /**
     * Closes the manager without invoking any error callback.
     */
    fun cancelClicked() {
        _dismissFileManagerCallback()
    }
}
