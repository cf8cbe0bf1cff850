/*
 * Runs on the Looper it is given and takes each posted message's obj as a LogEntry. Entries that
 * are not null are passed to the shared LogWriter, and messages whose obj is null are ignored.
 */
package com.talradex.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class LogHandler extends Handler {
    private static int stateA;
    private static int stateB = 1;

    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        int i = stateB;
        stateA = (i + 7) % 128;
        // An obj that is not a LogEntry throws ClassCastException here.
        LogEntry entry = (LogEntry) message.obj;
        if (entry != null) {
            stateA = (i + 19) % 128;
            LogWriter.getInstance().write(entry);
            if ((i + 19) % 2 != 0) {
                try {
                    throw null;
                } finally {
                }
            }
        }
    }
}
