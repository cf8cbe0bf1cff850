package com.evdedex.messaging.background

/**
 * Which brands have a co-browse (or video call) session on screen.
 */
class CoBrowseManager private constructor() {
    private val activeBrands = mutableSetOf<String>()

    @Synchronized
    fun setIsCobrowseActive(brandId: String, isActive: Boolean) {
        if (isActive) activeBrands.add(brandId) else activeBrands.remove(brandId)
    }

    @Synchronized
    fun isCobrowseActive(brandId: String): Boolean = brandId in activeBrands

    companion object {
        @JvmStatic
        val instance = CoBrowseManager()
    }
}
