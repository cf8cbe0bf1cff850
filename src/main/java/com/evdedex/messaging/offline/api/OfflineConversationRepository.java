/*
 * Declares the storage operations for offline conversations: fetching or creating one by key and
 * dialog ID, counting real conversations, and clearing one by ID.
 */
package com.evdedex.messaging.offline.api;

import androidx.annotation.NonNull;

import com.evdedex.messaging.model.Conversation;

public interface OfflineConversationRepository {
    Conversation getOrCreateOfflineConversation(@NonNull String key, String dialogId, long currDate);
    int queryRealConversationsCount();
    void clearOfflineConversation(@NonNull String offlineConversationId);
}
