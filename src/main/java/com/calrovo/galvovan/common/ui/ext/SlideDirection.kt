/*
 * Lists the four directions a slide can move in.
 */
package com.calrovo.galvovan.common.ui.ext

enum class SlideDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
