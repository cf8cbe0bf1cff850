/*
 * Declares the storage contract for messages held while offline. Pending messages are kept as sets
 * of full message rows keyed by dialog ID, and they can be read, replaced, checked or removed one
 * at a time or all together. Other operations move messages to a new dialog ID, manage the offline
 * welcome message, and load offline messages minus a given set of IDs.
 */
package com.evdedex.messaging.offline.api;

import androidx.annotation.NonNull;

import com.evdedex.messaging.model.FullMessageRow;

import java.util.List;
import java.util.Set;

public interface OfflineMessagesRepository {
    boolean areOfflineMessagesExists(@NonNull String offlineDialogId);

    /**
     * Takes the whole set for a dialog at once, unlike the single-message removal below.
     */
    void setPendingOfflineMessages(String dialogId, Set<FullMessageRow> innerPendingMessages);

    Set<FullMessageRow> getPendingOfflineMessages(@NonNull String dialogId);

    void removePendingOfflineMessage(@NonNull String dialogId, @NonNull String messageId);

    boolean isMessagePending(@NonNull String dialogId, @NonNull String messageId);

    void removePendingOfflineMessages(String offlineDialogId);

    void removeMessage(@NonNull String originalDbMessageId);

    void updateOfflineMessagesDialogId(String dialogId);

    void triggerUpdateMessagesForDialogId(@NonNull String dialogId);

    boolean isOfflineWelcomeMessageExists(String brandId);

    void removeOfflineWelcomeMessage();

    /**
     * The second argument lists message IDs to leave out of the result.
     */
    List<FullMessageRow> loadOfflineMessagesExcept(String offlineDialogId, Set<String> sentMessages);
}
