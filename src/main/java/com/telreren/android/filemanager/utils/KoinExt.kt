/*
 * Lets a single module be loaded into Koin by wrapping it in a list.
 */
package com.telreren.android.filemanager.utils

import org.koin.core.Koin
import org.koin.core.module.Module

fun Koin.loadModule(module: Module) {
    loadModules(listOf(module))
}
