/*
 * Enumerates the two toolbar styles: base or component tab navigation.
 */
package com.zaldatix.ditto.theme.model

enum class DittoToolbarStyleOptions {
    BASE_TAB_NAVIGATION,
    COMPONENT_TAB_NAVIGATION
}
