/*
 * Font wrapper identified by a font file name and a context. Equality and hashing use only these
 * two values and tolerate nulls. isInitialized starts false and can be changed only inside this
 * class.
 */
package com.zaldatix.ditto

import android.content.Context

class DittoFontAsset: DittoFontWrapper() {
    override var isInitialized: Boolean = false
        private set
    var context: Context? = null
        private set
    var fontFileName: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoFontAsset) return false
        if (fontFileName != other.fontFileName) return false
        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fontFileName.hashCode()
        result = 31 * result + context.hashCode()
        return result
    }

    override fun toString(): String {
        return "DittoFontAsset(fontFileName=$fontFileName, context=$context)"
    }
}
