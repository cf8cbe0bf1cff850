/*
 * Font wrapper carrying an integer font reference; it always reports initialized.
 */
package com.zaldatix.ditto

data class DittoFontReference(val fontReference: Int): DittoFontWrapper() {
    override val isInitialized: Boolean = true
}
