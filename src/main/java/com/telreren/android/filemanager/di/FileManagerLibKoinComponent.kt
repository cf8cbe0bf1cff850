package com.telreren.android.filemanager.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * An interface used to easily obtain a dependency from the FileManagerLibKoinContext
 */
interface FileManagerLibKoinComponent : KoinComponent {
    /**
     * Resolves from the library's own Koin instance instead of the global context.
     */
    override fun getKoin(): Koin = FileManagerLibKoinContext.koin
}
