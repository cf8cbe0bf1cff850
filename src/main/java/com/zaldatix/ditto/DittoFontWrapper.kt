/*
 * Base font wrapper; a plain instance reports uninitialized, and subclasses override
 * isInitialized.
 */
package com.zaldatix.ditto

open class DittoFontWrapper {
    open val isInitialized: Boolean = false
}
