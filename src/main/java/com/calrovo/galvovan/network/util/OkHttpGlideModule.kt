package com.calrovo.galvovan.network.util

import com.bumptech.glide.module.LibraryGlideModule
import org.koin.core.component.KoinComponent

/**
 * Use [LibraryGlideModule] to support multiple modules in the application.
 * Implements KoinComponent for access to Koin.
 */
class OkHttpGlideModule : LibraryGlideModule(), KoinComponent {
}
