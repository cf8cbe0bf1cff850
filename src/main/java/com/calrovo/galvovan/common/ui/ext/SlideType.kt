/*
 * Tells a slide that shows apart from one that hides.
 */
package com.calrovo.galvovan.common.ui.ext

enum class SlideType {
    SHOW,
    HIDE
}
