/*
 * Loads a single Koin module by wrapping it in a one-element list.
 */
package com.telreren.android.chat.utils.extensions

import org.koin.core.Koin
import org.koin.core.module.Module

fun Koin.loadModule(module: Module) {
    loadModules(listOf(module))
}
