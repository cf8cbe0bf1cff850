/*
 * Subscribes the consumer identified by the brand's originator id to conversation updates. It
 * sends the last update time, shifted by the stored clock difference. A missing originator id
 * fails the task with a SUBSCRIBE error before anything is sent. Otherwise the socket reply
 * decides between task success and a SUBSCRIBE error.
 */
package com.evdedex.messaging.commands.tasks;

import android.text.TextUtils;

import com.evdedex.api.request.SubscribeExConversations;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.network.socket.ResponseCallback;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.Messaging;
import com.evdedex.messaging.SocketTaskType;
import com.evdedex.messaging.network.socket.requests.SubscribeExConversationsRequest;

/**
 * Perform a Task which subscribes to get all updates on this specific user
 */

public class SubscribeExConversationsTask extends BaseAmsSocketConnectionTask {

    protected final Messaging mController;

    public SubscribeExConversationsTask(Messaging controller) {
        this.mController = controller;
    }

    @Override
    public void execute() {
        LPLog.INSTANCE.i(SubscribeExConversationsTask.class.getSimpleName(), "Running SubscribeExConversation task...");
        String sdk_csid = mController.getOriginatorId(mBrandId);
        // With no originator id the task reports an error and returns without sending a request.
        if (TextUtils.isEmpty(sdk_csid)) {
            mCallback.onTaskError(SocketTaskType.SUBSCRIBE, new Exception("SubscribeExConversationsTask - missing originator id"));
            return;
        }

        long sync = mController.mConnectionController.getLastUpdateTime(mBrandId);
        long clockDiff = mController.mConnectionController.getClockDiff(mBrandId);
        // A zero last update time is passed through unchanged. Any other value has the clock diff
        // subtracted: 10000 with a diff of 250 becomes 9750, and a negative diff of -250 makes it
        // 10250.
        if (sync != 0) {
            sync -= clockDiff;
        }

        SubscribeExConversationsRequest socketRequest = new SubscribeExConversationsRequest(
                mController.mConnectionController,
                sync,
                mBrandId,
                mController.mAccountsController.getConnectionUrl(mBrandId), sdk_csid);
        socketRequest.addCallback(new ResponseCallback<SubscribeExConversations.Response>() {
            @Override
            public void onSuccess(SubscribeExConversations.Response response) {
                mCallback.onTaskSuccess();
            }

            @Override
            public void onError() {
                // Both callbacks report to the same task callback. onError receives no cause, so
                // the error carries only the task name as its message.
                mCallback.onTaskError(SocketTaskType.SUBSCRIBE, new Exception("SubscribeExConversationsTask"));
            }

        });
        SocketManager.getInstance().send(socketRequest);
    }
}
