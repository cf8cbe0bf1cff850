/*
 * Builds one Messaging over the MessagingConnection singleton, eagerly, so every caller of
 * getInstance shares the same controller.
 */
package com.evdedex.messaging

/**
 * Holds the process's messaging controller.
 */
class MessagingFactory private constructor() {
    val controller = Messaging(MessagingConnection.getInstance())

    companion object {
        private val instance = MessagingFactory()

        @JvmStatic
        fun getInstance(): MessagingFactory = instance
    }
}
