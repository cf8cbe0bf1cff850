package com.telreren.android.filemanager.di

import org.koin.core.module.Module

/**
 * List of all modules created to inject the library's public entry point
 */
val fileManagerLibModule: List<Module> = fileManagerProviderModule + fileManagerViewModelsModule
