/*
 * Registers the app's Glide module and turns off Glide's manifest module parsing.
 */
package com.mobile.uhc

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideAppModule : AppGlideModule() {
    override fun isManifestParsingEnabled() = false
}
