/*
 * Color and emphasis roles that DittoTextStyle pairs with a FontType.
 */
package com.zaldatix.ditto.theme

enum class FontStyle {
    PRIMARY, SECONDARY, LINK, REV, BUTTON, WARNING, DANGER, SUCCESS
}
