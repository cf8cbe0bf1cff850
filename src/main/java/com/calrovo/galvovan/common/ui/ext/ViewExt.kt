/*
 * Extension functions that set View visibility from flags, show or hide the soft keyboard through
 * InputMethodManager, and adjust accessibility by replacing the announced text, marking headings
 * and sending a posted focus event.
 */
package com.calrovo.galvovan.common.ui.ext

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * When the condition is false, elseIsGone chooses GONE, which frees layout space, instead of
 * INVISIBLE, which keeps it.
 */
fun View.visibleOnlyIf(condition: Boolean, elseIsGone: Boolean = true) {
    visibility = if (condition) View.VISIBLE else if (elseIsGone) View.GONE else View.INVISIBLE
}

fun View.visibleUnless(condition: Boolean, elseIsGone: Boolean = true) {
    visibility = when {
        condition -> if (elseIsGone) View.GONE else View.INVISIBLE
        else -> View.VISIBLE
    }
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.setVisibleElseGone(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE
}

fun View.setVisibleElseInvisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.INVISIBLE
}

/**
 * Returns null when no InputMethodManager is available; otherwise returns whether showSoftInput
 * accepted the request.
 */
fun View.showKeyboard(): Boolean? {
    val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    return inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flags of 0 hide the keyboard however it was shown, unlike the HIDE_NOT_ALWAYS flag that the
    // Activity version uses.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Allows customizing accessibility for a View by overriding its onInitializeAccessibilityNodeInfo method
 * @param ignoreTrait set true for this to clear the class name, so the view's standard role is not announced
 */
fun View.setCustomAccessibility(ignoreTrait: Boolean = false, announcement: () -> String) {
    // This replaces any existing delegate. The announcement lambda is called each time node info
    // is built, so the text can follow the current state.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.text = announcement()
            if (ignoreTrait) info.className = ""
        }
    }
}

fun View.setAccessibilityHeadingCompat(isHeading: Boolean) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.isHeading = isHeading
        }
    })
}

/**
 * Posting delays the focus event until work already queued on the view has run. afterPostBlock
 * runs right after the event is sent.
 */
fun View.requestAccessibilityFocus(afterPostBlock: (() -> Unit)? = null) {
    post {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        afterPostBlock?.invoke()
    }
}
