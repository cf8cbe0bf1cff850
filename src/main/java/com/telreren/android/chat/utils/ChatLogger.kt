/*
 * Writes debug, info and warn messages to Android's Log. For errors it also forwards any exception
 * to the optional log callback in the Koin-injected library configuration.
 */
package com.telreren.android.chat.utils

import android.util.Log

import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.di.ChatLibKoinComponent

import org.koin.core.component.inject

object ChatLogger : Logger, ChatLibKoinComponent {

    /**
     * Resolved lazily on first access, which happens only when e receives an exception.
     */
    private val chatLibraryConfiguration: ChatLibraryConfiguration by inject()

    fun d(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String?, msg: String) {
        Log.w(tag, msg)
    }

    override fun e(tag: String?, msg: String?, exception: Exception?) {
        // The callback below gets the original msg, possibly null, not this fallback text.
        val message = msg ?: exception?.message ?: "No message or exception provided"
        Log.e(tag, message)
        exception?.let { chatLibraryConfiguration.log?.invoke(ChatLibraryConfiguration.ErrorEvent(it, msg)) }
    }
}
