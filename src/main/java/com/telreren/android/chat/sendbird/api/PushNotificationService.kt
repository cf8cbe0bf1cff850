/*
 * Declares an empty interface, visible only within its module, with no members.
 */
package com.telreren.android.chat.sendbird.api

internal interface PushNotificationService
