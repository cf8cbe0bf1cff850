/*
 * Describes a button icon by an optional image bitmap and content description, with equality,
 * hashing and text form built only from these two properties.
 */
package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.ui.graphics.ImageBitmap

class DittoBitmapIcon protected constructor() : DittoButtonIcon(null) {
    var bitmap: ImageBitmap? = null
        private set
    var contentDescription: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoBitmapIcon) return false

        // Null matches only null; the parent's description is not compared.
        if (bitmap != other.bitmap) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0 in the hash.
        var result = bitmap?.hashCode() ?: 0
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DittoBitmapIcon(bitmap=$bitmap, contentDescription=$contentDescription)"
    }
}
