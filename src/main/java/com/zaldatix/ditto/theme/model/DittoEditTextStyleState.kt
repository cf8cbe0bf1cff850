package com.zaldatix.ditto.theme.model

/**
 * The states an edit text can be styled for.
 */
enum class DittoEditTextStyleState {
    DEFAULT,
    SELECTED,
    ERROR,
    DISABLED
}
