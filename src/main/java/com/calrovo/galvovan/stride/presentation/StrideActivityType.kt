/*
 * Picks which slides and texts toContent builds for the stride detail screen.
 */
package com.calrovo.galvovan.stride.presentation

enum class StrideActivityType {
    CONNECT, SLEEP, STEPS
}
