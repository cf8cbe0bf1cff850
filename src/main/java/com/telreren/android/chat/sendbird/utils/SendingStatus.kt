package com.telreren.android.chat.sendbird.utils

/**
 * Delivery state of an outgoing message.
 */
internal enum class SendingStatus {
    SUCCESS,
    SENDING,
    FAILURE
}
