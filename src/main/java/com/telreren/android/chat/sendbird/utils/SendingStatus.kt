/*
 * Delivery state of an outgoing message: sent, still in progress, or failed.
 */
package com.telreren.android.chat.sendbird.utils

enum class SendingStatus {
    SUCCESS,
    SENDING,
    FAILURE
}
