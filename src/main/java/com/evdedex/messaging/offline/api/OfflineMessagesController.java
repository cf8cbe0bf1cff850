package com.evdedex.messaging.offline.api;

import androidx.annotation.NonNull;

import com.evdedex.infra.ICallback;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.messaging.model.FullMessageRow;

/**
 * Contains all the relevant actions that the Offline Mode utilities require from the application's core
 */
public interface OfflineMessagesController {
    /**
     * @return the current brand ID
     */
    @NonNull
    String getCurrentBrandId();

    /**
     * @return How should the client behave in case of PCS issue blocking conversation creation.
     */
    int getOfflineModePCSBehavior();

    /**
     * @return where the specific app's setting for OfflineMode is enabled or not
     */
    boolean isOfflineModeEnabled();

    /**
     * @return where the specific app's setting for triggering OfflineModeWelcomeMessage is enabled or not
     */
    boolean isOfflineWelcomeMessageEnabled();

    /**
     * @return true if the brand's history was already synced to DB, false otherwise
     */
    boolean isFullySynced();

    /**
     * Fully-sync and Sub to Active dialog usually happen close to each other (same flow, different threads)
     * This method should be called once both happen so that Offline Mode
     * behaves correctly and knows that the callbacks were received
     *
     * @param isFullySynced boolean isFullySynced for the current brand ID
     */
    void setFullySynced(boolean isFullySynced);

    /**
     * @return true if the brand is currently subscribed to its active dialog, otherwise false
     */
    boolean isSubscribedToActiveDialog();

    /**
     * Fully-sync and Sub to Active dialog usually happen close to each other (same flow, different threads)
     * This method should be called once both happen so that Offline Mode
     * behaves correctly and knows that the callbacks were received
     *
     * @param isSubscribedToActiveDialog boolean value to set AFTER the callback was received
     */
    void setSubscribedToActiveDialog(boolean isSubscribedToActiveDialog);

    /**
     * Sends a new conversation request to the brand's topic,
     * this will cause 'ActiveDialog' callback to be delivered when LP's platform is available
     */
    void sendNewConversationRequest(long delayMillis);

    /**
     * Send the designated message on the brand's topic
     * Usually used when Offline Mode is entered and inner pending messages need to be sent again.
     *
     * @param fullMessageRow saved pending message to send
     */
    void sendOfflineMessage(FullMessageRow fullMessageRow);

    /**
     * Resolves the given dialog.
     *
     * @param dialogId The dialogId to be resolved
     * @param callback Notified with the result of the operation
     */
    void resolveActiveDialog(String dialogId, final ICallback callback);

    /**
     * Generate an offline welcome message for the brand to be shown in UI
     *
     * @param brandId       The offline message's brand ID
     * @param offlineDialog The offline dialog this message belongs to
     */
    void showOfflineWelcomeMessage(@NonNull String brandId,
                                   @NonNull final String offlineDialog,
                                   @NonNull final LPWelcomeMessage LPWelcomeMessage);
}
