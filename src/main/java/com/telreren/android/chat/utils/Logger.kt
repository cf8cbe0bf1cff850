/*
 * Error-only logging contract, whose defaults let callers pass just a tag.
 */
package com.telreren.android.chat.utils

interface Logger {
    fun e(tag: String?, msg: String? = null, exception: Exception? = null)
}
