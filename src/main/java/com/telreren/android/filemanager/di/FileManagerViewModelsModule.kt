/*
 * Registers Koin view-model factories for the file manager, permissions and hints screens, each
 * resolving its constructor arguments from the library's Koin graph. The two qualified lookups
 * must match the names given to the cache directory and IO dispatcher in the provider module.
 */
package com.telreren.android.filemanager.di

import com.telreren.android.filemanager.ui.FileManagerViewModel
import com.telreren.android.filemanager.ui.hints.HintsViewModel
import com.telreren.android.filemanager.ui.permissions.PermissionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Holds a list of (transiently instantiated) code-units needed for View-Model to work correctly
 *
 */
val fileManagerViewModelsModule: Module = module {

    viewModel {
        // Each unqualified get() resolves by the parameter's type.
        FileManagerViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(qualifier("lfmFileStorageDir")),
            get(qualifier("lfmDispatcherIO"))
        )
    }

    viewModel {
        PermissionsViewModel(
            get(),
            get(),
        )
    }

    viewModel {
        HintsViewModel(
            get(),
            get(),
        )
    }

}
