/*
 * A Glide library module that can also resolve dependencies through Koin.
 */
package com.calrovo.galvovan.network.infrastructure.glide

import com.bumptech.glide.module.LibraryGlideModule
import org.koin.core.component.KoinComponent

class OkHttpGlideModule : LibraryGlideModule(), KoinComponent
