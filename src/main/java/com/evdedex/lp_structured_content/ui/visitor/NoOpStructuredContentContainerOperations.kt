/*
 * Do-nothing StructuredContentContainerOperations: image loading, quick-reply and content-loaded
 * notices, and carousel scrolling all return without any effect.
 */
package com.evdedex.lp_structured_content.ui.visitor

import android.widget.ImageView

class NoOpStructuredContentContainerOperations : StructuredContentContainerOperations {
    override fun startImageLoading(imageView: ImageView, imageUrl: String) {
    }

    override fun onQuickRepliesLoaded() {
    }

    override fun onStructuredContentLoaded() {
    }

    override fun onCarouselScrolled(position: Int, offset: Float, offsetPixels: Int) {
    }
}
