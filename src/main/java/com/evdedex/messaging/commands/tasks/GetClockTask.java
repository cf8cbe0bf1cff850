/*
 * Sends a clock request over the socket for the task's brand and turns the reply into either task
 * success or a GET_CLOCK error. A telemetry span is opened before the request is built. It is
 * ended on success and cancelled on error, so each request closes its span once whichever way it
 * goes.
 */
package com.evdedex.messaging.commands.tasks;

import com.evdedex.api.request.GetClock;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.network.socket.ResponseCallback;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.otel.LPTelemetryManager;
import com.evdedex.infra.otel.LPTraceSpan;
import com.evdedex.infra.otel.LPTraceType;
import com.evdedex.messaging.Messaging;
import com.evdedex.messaging.SocketTaskType;
import com.evdedex.messaging.network.socket.general_requests.ClockRequest;

/**
 * This task sends a clock request to the server and reports the result to the task callback.
 */

public class GetClockTask extends BaseAmsSocketConnectionTask {

    private final Messaging mController;

    public GetClockTask(Messaging controller) {
        this.mController = controller;
    }

    @Override
    public void execute() {
        LPLog.INSTANCE.i(GetClockTask.class.getSimpleName(), "Running get clock task...");
        // begin may return null, so both callbacks check the span before touching it.
        final LPTraceSpan traceSpan = LPTelemetryManager.INSTANCE.begin(LPTraceType.UMS_GET_CLOCK_REQ);
        // The request is built from the connection controller and the brand's connection URL from
        // the accounts controller.
        ClockRequest socketRequest = new ClockRequest(mController.mConnectionController,
                mController.mAccountsController.getConnectionUrl(mBrandId), mBrandId);
        socketRequest.addCallback(new ResponseCallback<GetClock.Response>() {
            @Override
            public void onSuccess(GetClock.Response response) {
                if (traceSpan != null) {
                    traceSpan.end();
                }
                mCallback.onTaskSuccess();
            }

            @Override
            public void onError() {
                if (traceSpan != null) {
                    traceSpan.cancel();
                }
                // onError receives no cause, so the reported exception only holds a fixed message.
                mCallback.onTaskError(SocketTaskType.GET_CLOCK, new Exception("get clock error"));
            }
        });

        SocketManager.getInstance().send(socketRequest);
    }
}
