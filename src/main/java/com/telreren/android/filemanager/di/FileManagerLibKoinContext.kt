package com.telreren.android.filemanager.di

import org.koin.core.Koin

/**
 * Stores the file manager library's Koin instance so that FileManagerLibKoinComponents can access it
 */
object FileManagerLibKoinContext {
    private var _koin: Koin? = null

    internal var koin: Koin
        get() {
            // Throws until set, and again after clear(), so lookups before init fail fast.
            return _koin
                ?: throw IllegalStateException("FileManagerLibrary.init needs to be called first")
        }
        set(value) {
            _koin = value
        }

    internal fun clear() {
        _koin = null
    }
}
