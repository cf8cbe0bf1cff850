/*
 * Turns touch events into a click: DOWN then UP calls onClick, while a CANCEL in between
 * suppresses it, with progress kept in the two shared states.
 */
package com.zaldatix.ditto.dittocompose.ditto

import android.view.MotionEvent

import androidx.compose.runtime.MutableState

private class LargeButtonTouchListener(
    private val enabled: Boolean,
    private val clicked: MutableState<Boolean>,
    private val cancelled: MutableState<Boolean>,
    private val onClick: () -> Unit
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        if (enabled) {
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clicked.value = true
                    cancelled.value = false
                }
                MotionEvent.ACTION_UP -> {
                    // Fires only after a DOWN with no CANCEL since; both flags then reset.
                    if (clicked.value && !cancelled.value) onClick()
                    clicked.value = false
                    cancelled.value = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    cancelled.value = true
                    clicked.value = false
                }
            }
        }

        // Every event is reported handled, even when disabled.
        return true
    }
}
