/*
 * Decides, per brand connection, whether to fetch the profile of the agent assigned to the open
 * active dialog, and marks the connection so that later runs skip the fetch. Every path ends with
 * onTaskSuccess, including the path that starts the profile request, because execute never waits
 * for AgentProfileRequest to finish. A missing dialog, a closed dialog and a dialog with no
 * assigned agent are all reported as success.
 */
package com.evdedex.messaging.commands.tasks;

import android.text.TextUtils;

import com.evdedex.infra.log.LPLog;
import com.evdedex.messaging.Messaging;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.network.http.AgentProfileRequest;

/**
 * Task that requests the assigned agent's details for the active open dialog,
 * unless the agent details were already updated for this connection.
 */
public class GetAgentUserTask extends BaseAmsSocketConnectionTask {

    private final Messaging mController;

    public GetAgentUserTask(Messaging controller) {
        this.mController = controller;
    }

    @Override
    public void execute() {
        // finishTaskSuccessfully sets this flag, so after one full run on a connection, later runs
        // on it report success at once without sending a request.
        if (mController.mConnectionController.getConnection(mBrandId).isAgentDetailsUpdated()) {
            mCallback.onTaskSuccess();
            LPLog.INSTANCE.d(GetAgentUserTask.class.getSimpleName(), "isAgentDetailsUpdated = true. Do not make a request");

        } else {
            LPLog.INSTANCE.i(GetAgentUserTask.class.getSimpleName(), "Running get updated user task...");

            Dialog activeDialog = mController.amsDialogs.getActiveDialog();
            if (activeDialog == null) {
                finishTaskSuccessfully("No active conversation");

            } else if (activeDialog.isOpen()) {
                String agentId = activeDialog.getAssignedAgentId();
                if (TextUtils.isEmpty(agentId)) {
                    finishTaskSuccessfully("No assigned agent for current conversation");

                } else {
                    // The request is fired and not awaited, and the task finishes right after it,
                    // so the request's outcome never reaches this task's callback.
                    new AgentProfileRequest(mController, activeDialog.getTargetId(), agentId, activeDialog.getDialogId(), false).execute();
                    finishTaskSuccessfully("Bringing assigned agent details...");
                }

            } else {
                finishTaskSuccessfully("No active conversation");
            }
        }
    }

    private void finishTaskSuccessfully(String message) {
        LPLog.INSTANCE.d(GetAgentUserTask.class.getSimpleName(), message);
        // Set on every branch, even when there is no dialog or no agent, so the check in execute
        // short-circuits from then on for this connection.
        mController.mConnectionController.getConnection(mBrandId).setAgentDetailsUpdated(true);
        mCallback.onTaskSuccess();
    }
}
