package com.zaldatix.ditto.theme.model

/**
 * Style variants for tab views, either base or component.
 */
enum class DittoTabStyleOptions {
    BASE_TAB_VIEW,
    COMPONENT_TAB_VIEW
}
