package com.evdedex.infra.log

import android.util.Log
import com.evdedex.infra.errors.ErrorCode

/**
 * The SDK's log: each line goes to logcat under the caller's tag; errors carry their error code.
 */
object LPLog {
    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    fun d(tag: String, flowTag: FlowTags, message: String) {
        Log.d(tag, "[$flowTag] $message")
    }

    /** The value with all but its last 4 characters hidden, for log lines. */
    fun mask(value: String?): String {
        if (value == null) return "null"
        return if (value.length <= 4) "****" else "*".repeat(value.length - 4) + value.takeLast(4)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, errorCode: ErrorCode, message: String?, throwable: Throwable? = null) {
        Log.e(tag, "[$errorCode] $message", throwable)
    }
}
