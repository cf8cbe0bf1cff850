/*
 * Lists the two tab view options as one nested enum.
 */
package com.zaldatix.ditto.theme.model

object DittoTabStyle {
    enum class Options {
        BASE_TAB_VIEW,
        COMPONENT_TAB_VIEW
    }
}
