/*
 * Lists the two toolbar navigation choices: go back or close.
 */
package com.calrovo.galvovan.minisurvey.presentation

enum class ToolbarNavigationAction {
    BACK,
    CLOSE,
}
