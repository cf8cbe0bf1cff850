package com.telreren.android.filemanager.di

import com.telreren.android.filemanager.utils.FileManagerPrefHelper
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Holds a list of code-units needed for the file manager to work correctly
 *
 */
val fileManagerProviderModule: Module = module {

    // This name must match the qualifier lookup in the view-model module, or resolution fails.
    factory(
        named("lfmFileStorageDir")
    ) {
        androidContext().cacheDir
    }

    factory(
        named("lfmDispatcherIO")
    ) {
        Dispatchers.IO
    }

    // One helper shared by all view models.
    single {
        FileManagerPrefHelper(get())
    }

}
