/*
 * Treats a dialog's messages query as having returned nothing by saving a fresh empty message list
 * for it through the dialogs store. It then reports the outcome to the response callback when one
 * is set.
 */
package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.ICallback;
import com.evdedex.messaging.Messaging;
import com.evdedex.messaging.SocketTaskType;
import com.evdedex.messaging.commands.BasicQueryMessagesCommand;
import com.evdedex.messaging.model.Dialog;

import java.util.ArrayList;

public class UpdateEmptyDialogCommand extends BasicQueryMessagesCommand {

    public UpdateEmptyDialogCommand(Messaging controller, String dialogId, String originatorId, String referringPage, boolean updateUI) {
        super(controller, dialogId, originatorId, referringPage, updateUI);
    }

    /**
     * Saves an empty messages result for the dialog and reports the outcome to the response callback.
     */
    @Override
    public void execute() {
        // A new empty list is passed on each run, and mUpdateUI comes from the constructor's
        // updateUI argument, so the caller decides whether the save also refreshes the UI.
        controller.amsDialogs.saveMessagesResult(dialogId, new ArrayList<>(), true, mUpdateUI, new ICallback<Dialog, Exception>() {
            @Override
            public void onSuccess(Dialog dialog) {
                if (mResponseCallBack != null) {
                    mResponseCallBack.onTaskSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                // The response callback is optional, so with none set the outcome is silent. On
                // failure the received exception is not forwarded, and a new QUERY_MESSAGES error
                // with a fixed message is reported instead.
                if (mResponseCallBack != null) {
                    mResponseCallBack.onTaskError(SocketTaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                }
            }
        });
    }
}
