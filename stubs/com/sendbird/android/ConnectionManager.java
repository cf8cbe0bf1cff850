// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: tells waiting callers when the connection is usable again after a reconnect.
package com.sendbird.android;

import java.util.concurrent.CopyOnWriteArrayList;

final class ConnectionManager {
    interface ReadyHandler {
        void onReady(boolean reconnected, SendBirdException e);
    }

    private static final CopyOnWriteArrayList<ReadyHandler> sReadyHandlers = new CopyOnWriteArrayList<>();

    private ConnectionManager() {
    }

    static void init() {
        sReadyHandlers.clear();
    }

    static void processAllReadyHandlers(boolean reconnected, SendBirdException e) {
        for (ReadyHandler handler : sReadyHandlers) {
            sReadyHandlers.remove(handler);
            handler.onReady(reconnected, e);
        }
    }

    static void errorAllReadyHandlers(boolean reconnected) {
        processAllReadyHandlers(reconnected, new SendBirdException("Connection is not ready.", 800200));
    }
}
