/*
 * Distinguishes two origins of a back event, HARDWARE or TOOLBAR.
 */
package com.calrovo.galvovan.common.ui

enum class BackEventSource {
    HARDWARE,
    TOOLBAR
}
