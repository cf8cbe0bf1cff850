/*
 * Lists the edit text states as one enum nested here.
 */
package com.zaldatix.ditto.theme.model

object DittoEditTextStyle {
    enum class State {
        DEFAULT,
        SELECTED,
        ERROR,
        DISABLED
    }
}
