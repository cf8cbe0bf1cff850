/*
 * Serves as the static entry point for logging. Each call checks the given level against a stored
 * threshold and drops entries whose level sorts after it. An entry that passes is wrapped in a
 * LogEntry or KernelLogEntry, stamped with the current time and posted as an Android Message to
 * the handler returned by APIGuard$InitializationCallback.getLogHandler(), so writing happens on
 * that handler's thread. logMessage and logHeaders go through record, which checks the level
 * again. The static counter and stateB fields are updated mod 128 on each call, and their parity
 * picks some branches.
 */
package com.talradex.internal;

import android.os.Message;

import com.talradex.BuildConfig;

public final class LogDispatcher {
    private static int counter = 1;
    private static int stateB;
    /**
     * The threshold starts at DEFAULT, and comparisons follow the enum's declaration order.
     */
    private static APIGuard$Callback.LogLevel level = APIGuard$Callback.LogLevel.DEFAULT;

    static {
        stateB = (counter + 123) % 128;
        if ((counter + 123) % 2 != 0) {
            try {
                throw null;
            } finally {
            }
        }
    }

    public static synchronized void setLevel(APIGuard$Callback.LogLevel lvl) {
        // A null level is never stored, so the previous threshold stays in effect.
        if (lvl == null) {
            counter = (stateB + 69) % 128;
            if ((stateB + 69) % 2 != 0) {
                return;
            }
            try {
                throw null;
            } finally {
            }
        } else {
            level = lvl;
            int i = (stateB + 71) % 128;
            counter = i;
            int i2 = i % 2;
        }
    }

    /**
     * Reads the threshold under the class lock, the same lock setLevel holds, so a level set on
     * one thread is seen by the logging threads.
     */
    private static synchronized APIGuard$Callback.LogLevel currentLevel() {
        stateB = (counter + 95) % 128;
        if ((counter + 95) % 2 == 0) {
            APIGuard$Callback.LogLevel current = level;
            int i = (stateB + 35) % 128;
            counter = i;
            int i2 = i % 2;
            return current;
        }
        try {
            throw null;
        } finally {
        }
    }

    public static void logMessage(APIGuard$Callback.LogLevel logLevel, String str) {
        stateB = (counter + 45) % 128;
        int i = (counter + 45) % 2;
        // A message is dropped when its level's ordinal is greater than the threshold's. A null
        // logLevel throws NullPointerException here.
        if (logLevel.compareTo(currentLevel()) > 0) {
            return;
        }
        // The text goes to record as the third argument. This anonymous supplier returns "" on its
        // odd branch.
        record(logLevel, new APIGuard$Callback.MessageSupplier() {
            private static int anonCounter;
            private static int anonStateB = 1;

            @Override
            public final String getMessage() {
                int i2 = anonCounter;
                anonStateB = (i2 + 63) % 128;
                int i3 = (i2 + 63) % 2;
                anonStateB = (i2 + 113) % 128;
                if ((i2 + 113) % 2 != 0) {
                    return "";
                }
                try {
                    throw null;
                } finally {
                }
            }
        }, str);
        int i4 = (counter + 119) % 128;
        stateB = i4;
        if (i4 % 2 == 0) {
            return;
        }
        try {
            throw null;
        } finally {
        }
    }

    public static void logHeaders(APIGuard$Callback.LogLevel logLevel, APIGuard$Callback.MessageSupplier supplier) {
        // Only the caller's supplier is passed, with a null string, so the entry's text comes from
        // the supplier alone.
        if (logLevel.compareTo(currentLevel()) > 0) {
            counter = (stateB + 9) % 128;
            if ((stateB + 9) % 2 != 0) {
                return;
            }
            try {
                throw null;
            } finally {
            }
        } else {
            record(logLevel, supplier, null);
            int i = (counter + 105) % 128;
            stateB = i;
            int i2 = i % 2;
        }
    }

    public static void logDetail(APIGuard$Callback.LogLevel logLevel, String str, String str2) {
        counter = (stateB + 57) % 128;
        int i = (stateB + 57) % 2;
        if (logLevel.compareTo(currentLevel()) > 0) {
            counter = (stateB + 63) % 128;
            if ((stateB + 63) % 2 != 0) {
                return;
            }
            try {
                throw null;
            } finally {
            }
        }
        // Builds the entry directly from both strings instead of calling record, so the level is
        // checked only once.
        Message message = new Message();
        message.obj = new LogEntry(logLevel, str, str2, System.currentTimeMillis());
        APIGuard$InitializationCallback.getLogHandler().sendMessage(message);
    }

    public static void record(APIGuard$Callback.LogLevel logLevel, APIGuard$Callback.MessageSupplier supplier, String str) {
        counter = (stateB + 19) % 128;
        int i = (stateB + 19) % 2;
        if (logLevel.compareTo(currentLevel()) > 0) {
            return;
        }
        Message message = new Message();
        // The timestamp is taken here, when the entry is logged, not when the handler later writes
        // it.
        message.obj = new LogEntry(logLevel, supplier, str, System.currentTimeMillis());
        APIGuard$InitializationCallback.getLogHandler().sendMessage(message);
        counter = (stateB + 99) % 128;
        if ((stateB + 99) % 2 != 0) {
            return;
        }
        try {
            throw null;
        } finally {
        }
    }

    public static void logKernel(KernelLogEntry.Action action, String str, String str2) {
        stateB = (counter + 9) % 128;
        if ((counter + 9) % 2 == 0) {
            // Kernel entries skip the threshold check and always carry the KERNEL level. They are
            // posted only when BuildConfig.KERNEL_LOGGING is true and (counter + 9) is even.
            if (BuildConfig.KERNEL_LOGGING.booleanValue()) {
                KernelLogEntry entry = new KernelLogEntry(action, str, APIGuard$Callback.LogLevel.KERNEL, new APIGuard$Callback.MessageSupplier() {
                    private static int anonStateB = 1;
                    private static int anonStateC;

                    @Override
                    public final String getMessage() {
                        anonStateC = (anonStateB + 125) % 128;
                        if ((anonStateB + 125) % 2 != 0) {
                            String str3 = str;
                            try {
                                int i = 51 / 0;
                                return str3;
                            } finally {
                            }
                        } else {
                            return str;
                        }
                    }
                }, str2, System.currentTimeMillis());
                Message message = new Message();
                message.obj = entry;
                APIGuard$InitializationCallback.getLogHandler().sendMessage(message);
                counter = (stateB + 103) % 128;
                int i2 = (stateB + 103) % 2;
            }
            stateB = (counter + 47) % 128;
            if ((counter + 47) % 2 == 0) {
                return;
            }
            try {
                throw null;
            } finally {
            }
        }
        BuildConfig.KERNEL_LOGGING.booleanValue();
        try {
            throw null;
        } finally {
        }
    }
}
