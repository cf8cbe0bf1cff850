/*
 * Runs a file-picking and photo-taking flow. The decisions live in a Koin-provided view model, and
 * this activity supplies the Android-bound actions. On creation it applies the themes, inflates
 * the layout and registers a document picker and a camera launcher. It then hands the view model
 * callbacks for dismissing, checking permissions, showing hints or a loading screen, opening the
 * picker or camera, opening streams and reading file metadata. Results from both launchers return
 * to the view model as a picked URI string, a taken picture or a cancel.
 */
package com.telreren.android.filemanager.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.telreren.android.filemanager.R
import com.telreren.android.filemanager.databinding.LfmActivityFileManagerBinding
import com.telreren.android.filemanager.di.FileManagerLibKoinComponent
import com.telreren.android.filemanager.utils.FileManagerLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the file manager flow. The bulk of the logic is handled from the
 * [FileManagerViewModel] that is instantiated via koin.
 */
class FileManagerActivity : AppCompatActivity(), FileManagerLibKoinComponent {

    companion object {
        private val TAG = FileManagerActivity::class.java.simpleName
    }

    /**
     * Scoped to this activity's ViewModelStore, so the same instance outlives configuration
     * changes and the flow is not restarted on recreation.
     */
    private val fileManagerViewModel: FileManagerViewModel by viewModel()
    private lateinit var vBinding: LfmActivityFileManagerBinding

    private lateinit var filePickerLauncher: ActivityResultLauncher<List<String>>
    private lateinit var cameraLauncher: ActivityResultLauncher<Uri>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTheme()
        vBinding = LfmActivityFileManagerBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        // Both launchers are registered here because AndroidX requires registration before the
        // activity reaches STARTED. A null URI, which parseResult produces for any non-OK result,
        // is reported as a cancel.
        filePickerLauncher = registerForActivityResult(FilePickerContract()) { uri ->
            if (uri != null) {
                fileManagerViewModel.filePicked(uri.toString())
            } else {
                fileManagerViewModel.cancelClicked()
            }
        }

        // TakePicture yields true only when the camera app saved an image to the given URI.
        // pictureTaken carries no file, so the file passed to the open-camera listener is the only
        // link to the saved image.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result) {
                fileManagerViewModel.pictureTaken()
            } else {
                fileManagerViewModel.cancelClicked()
            }
        }

        // Listen for and react to viewmodel events
        fileManagerViewModel.setDismissFileManagerListener {
            finish()
        }
        // Only reports the current grant state and never requests the permission.
        fileManagerViewModel.setCheckPermissionsListener { permission ->
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
        fileManagerViewModel.setDisplayHintsListener {
            vBinding.navHostFragment.isVisible = true
        }
        fileManagerViewModel.setDisplayLoadingListener {
            vBinding.navHostFragment.isVisible = true
            // If the nav host fragment is not found, navigation is skipped but the host is still
            // shown.
            findNavController()?.navigate(R.id.LoadingFragment)
        }
        fileManagerViewModel.setOpenPickerListener { acceptedTypes ->
            filePickerLauncher.launch(acceptedTypes)
        }
        fileManagerViewModel.setOpenInputStreamFromUriListener { uriString ->
            contentResolver.openInputStream(Uri.parse(uriString))
        }
        fileManagerViewModel.setRetrieveFileInfoListener { uriString ->
            getFileInfo(Uri.parse(uriString))
        }
        fileManagerViewModel.setOpenCameraListener { file ->
            val authority = applicationContext.packageName.plus(".lib-file-manager-provider")
            val uri = FileProvider.getUriForFile(this, authority, file)
            cameraLauncher.launch(uri)
        }

        // Now I can actually kickoff the process, only on a fresh start; a recreated activity
        // keeps the flow already running in the retained view model.
        if (savedInstanceState == null) {
            fileManagerViewModel.attemptToLaunch()
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getSystemService(name: String): Any? {
        return when (name) {
            "lfmBrandingSystemService" -> fileManagerViewModel.getBranding()
            else -> super.getSystemService(name)
        }
    }

    private fun findNavController(): NavController? {
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment))?.findNavController()
    }

    /**
     * Reads only the first row. Indices 0 and 1 follow the projection order. A null cursor, an
     * empty cursor or a thrown query leaves both fields null, and the nulls are still returned.
     */
    private fun getFileInfo(uri: Uri): FileManagerViewModel.FileInfo {
        var fileName: String? = null
        var fileType: String? = null
        try {
            val projection = arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
            contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(0)
                    fileType = cursor.getString(1)
                }
            }
        } catch (e: Exception) {
            FileManagerLogger.e(TAG, "No file or type found.", e)
        }

        return FileManagerViewModel.FileInfo(fileName, fileType)
    }

    private fun initTheme() {
        // Start from the host-provided theme, if any, then layer the library theme on top
        fileManagerViewModel.getTheme()?.let { theme?.setTo(it) }
        // With force set to false, applyStyle fills only the attributes the host theme left unset,
        // so host values win over library defaults.
        theme?.applyStyle(R.style.LibFileManagerTheme, false)
        // Hide the action bar
        supportActionBar?.hide()
        // Hides both the AppCompat and the platform action bar, covering whichever one is in use.
        actionBar?.hide()
    }

    /***
     * Opens a GET_CONTENT picker that accepts any openable file but limits the selection to the
     * given mime types.
     */
    private inner class FilePickerContract : ActivityResultContract<List<String>, Uri?>() {
        override fun createIntent(context: Context, mimeTypes: List<String>): Intent {
            // The wildcard type together with EXTRA_MIME_TYPES lets the picker filter on several
            // MIME types at once.
            return Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // An OK result without data also becomes null and is treated as a cancel.
            return if (resultCode == Activity.RESULT_OK) intent?.data else null
        }
    }
}
