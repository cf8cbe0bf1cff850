/*
 * Channels on which a signal can be delivered, matching the response-side values.
 */
package com.calrovo.galvovan.progression.signals.interactor.model

enum class NotificationChannelData {
    App, Email, Mobile, Web
}
