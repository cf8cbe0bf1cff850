/*
 * Pairs a nullable value with a handler; invoking the pair calls the handler with that value.
 */
package com.calrovo.galvovan.common.ui.callbacks

data class ContainedOnClick<T>(private val value: T?, private val onClick: (T?) -> Unit) {
    operator fun invoke() = onClick(value)
}
