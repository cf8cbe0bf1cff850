/*
 * Runs a file manager library from its own Koin container. init builds the container from the
 * library module plus a configuration module. That module holds the given configuration, no-op
 * callbacks, default branding and a FilePicker source type. Later calls replace single definitions
 * by loading new modules into that container. The open methods first store the source type, then
 * either show a permissions dialog or start FileManagerActivity. Every other method reads
 * FileManagerLibKoinContext.koin, so init must run first.
 */
package com.telreren.android.filemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.telreren.android.filemanager.bundle.FileManagerBranding
import com.telreren.android.filemanager.bundle.FileManagerCallbacks
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import com.telreren.android.filemanager.di.FileManagerLibKoinContext
import com.telreren.android.filemanager.di.fileManagerLibModule
import com.telreren.android.filemanager.ui.FileManagerActivity
import com.telreren.android.filemanager.ui.permissions.PermissionsDialogFragment
import com.telreren.android.filemanager.utils.FileManagerLogger
import com.telreren.android.filemanager.utils.FileSourceType
import com.telreren.android.filemanager.utils.loadModule
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class FileManagerLibrary {
    companion object {
        private val TAG = FileManagerLibrary::class.java.simpleName

        fun init(appContext: Context, fileManagerLibraryConfig: FileManagerLibraryConfiguration) {
            // Only Activity contexts are rejected here; any other Context subclass passes this
            // check and becomes the container's Android context.
            if (appContext is Activity) throw IllegalStateException("Activity context provided instead of application context")

            // The de-initialization of previous `FileManagerLibKoinContext.koin` is needed when the library
            //  is initialized again.
            try {
                // An IllegalStateException from reading or closing the previous container is only
                // logged, so init carries on either way.
                FileManagerLibKoinContext.koin.close()
            } catch (e: IllegalStateException) {
                FileManagerLogger.i(TAG, "Re-initializing FileManagerLibrary")
            }
            // The default values of these are sufficient for initialization of the `FileManagerLibrary`
            val callbacks = FileManagerCallbacks({ _, _, _ -> })
            val branding = FileManagerBranding()
            val configurationModule = module {
                single { fileManagerLibraryConfig }
                single { callbacks }
                single { FileSourceType.FilePicker }
                single { branding }
            }

            // A fresh container is assigned here, so overrides loaded into the previous one by the
            // setter or open methods are dropped and the defaults above apply again.
            FileManagerLibKoinContext.koin = koinApplication {
                modules(fileManagerLibModule + configurationModule)
                androidContext(appContext)
            }.koin
        }

        fun setFileCallbacks(fileManagerCallbacks: FileManagerCallbacks) {
            // Override existing callbacks module
            FileManagerLibKoinContext.koin.loadModule(module { single { fileManagerCallbacks } })
        }

        fun setBranding(fileManagerBranding: FileManagerBranding?) {
            // Override existing `FileManagerBranding` module
            FileManagerLibKoinContext.koin.loadModule(module {
                single {
                    // Passing null resets branding to a default FileManagerBranding instead of
                    // keeping an earlier custom one.
                    fileManagerBranding ?: FileManagerBranding()
                }
            })
        }

        fun openFilePicker(context: Context, requestPermissions: Boolean, fragmentManager: FragmentManager?) {
            // Need to set correct source type before opening file picker
            FileManagerLibKoinContext.koin.loadModule(module { single { FileSourceType.FilePicker } })

            // With requestPermissions true but a null fragmentManager, the dialog is skipped and
            // the activity starts directly.
            if (requestPermissions && fragmentManager != null) {
                PermissionsDialogFragment().show(
                    fragmentManager,
                    PermissionsDialogFragment.TAG
                )
            } else {
                context.startActivity(Intent(context, FileManagerActivity::class.java))
            }
        }

        fun openCamera(context: Context, requestPermissions: Boolean, fragmentManager: FragmentManager?) {
            // Need to set correct source type before opening camera
            FileManagerLibKoinContext.koin.loadModule(module { single { FileSourceType.Camera } })

            if (requestPermissions && fragmentManager != null) {
                PermissionsDialogFragment().show(
                    fragmentManager,
                    PermissionsDialogFragment.TAG
                )
            } else {
                context.startActivity(Intent(context, FileManagerActivity::class.java))
            }
        }

        fun deInit() = FileManagerLibKoinContext.clear()
    }
}
