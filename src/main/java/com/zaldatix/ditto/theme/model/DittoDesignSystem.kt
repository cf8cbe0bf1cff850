/*
 * Enumerates the two supported design systems, RALLY and ZALDATIX.
 */
package com.zaldatix.ditto.theme.model

enum class DittoDesignSystem {
    RALLY,
    ZALDATIX
}
