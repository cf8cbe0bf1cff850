package com.calrovo.galvovan.network.infrastructure

import org.koin.core.module.Module

/**
 * Keeps every network module declared through it, so they can be looked up together.
 */
object NetworkModuleConfig {
    private val modules = mutableListOf<Module>()

    val networkModules: List<Module>
        get() = synchronized(modules) { modules.toList() }

    fun addModule(module: Module): Module {
        synchronized(modules) { modules.add(module) }
        return module
    }
}
