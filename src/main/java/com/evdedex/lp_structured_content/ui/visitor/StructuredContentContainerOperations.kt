package com.evdedex.lp_structured_content.ui.visitor

import android.widget.ImageView

/**
 * What a structured content view asks of the conversation hosting it.
 */
interface StructuredContentContainerOperations {
    fun startImageLoading(imageView: ImageView, imageUrl: String)
    fun onQuickRepliesLoaded()
    fun onStructuredContentLoaded()
    fun onCarouselScrolled(position: Int, offset: Float, offsetPixels: Int)
}
