/*
 * Starts Bootstrap for the given context and string, and reports the outcome through a
 * ResultHolder<Boolean>. It also offers a lazily created singleton whose encode and decode, on the
 * paths that return, give back the array they receive. initialize first calls the static
 * getHeaders method of a reflectively loaded class. If that returns false, it calls
 * Bootstrap.start; otherwise it calls Bootstrap.startAsync. Success sets the holder to TRUE.
 * Failure sends a FAILURE_DETAILS event to EventReporter, with the error text followed by the
 * string from a reflective AGRequest(Context) call, and sets the holder to FALSE.
 */
package com.talradex.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * The private constructor makes getInstance the only way to obtain an instance.
 */
public final class CipherProvider implements CipherTransform {
    // Opaque counters that only drive the control-flow branches.
    private static int stateIndex = 1;
    /**
     * Set once by getInstance and returned on every later call.
     */
    private static CipherProvider instance;
    private static int stateSeed;

    /**
     * The holder is returned at once on every path that returns. In the asynchronous case its
     * value is filled later by the listener. If the failure reporting throws, the throwable
     * escapes through rethrow and the holder is never set.
     */
    public static ResultHolder<Boolean> initialize(Context context, String str) {
        try {
            ResultHolder result = new ResultHolder<>();
            Throwable error;
            attempt: {
                boolean asynchronous;
                try {
                    // Reflective call into a class resolved by the loader's numeric ids.
                    asynchronous = (Boolean) ((Class) ReflectionLoader.loadClass(6229 - TextUtils.indexOf("", '0', 0, 0),
                            (char) (TextUtils.indexOf("", '0', 0) + 1), View.MeasureSpec.getSize(0) + 40))
                            .getMethod("getHeaders", null).invoke(null, null);
                } catch (Throwable reflectionError) {
                    // Reflective invocation wraps exceptions thrown by the target. Rethrowing
                    // getCause records the target's own exception, and the wrapper itself is used
                    // when there is no cause, such as a failed getMethod lookup.
                    try {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    } catch (Throwable unwrapped) {
                        error = unwrapped;
                        // Leaving the labeled block skips both success returns and lands in the
                        // shared failure reporting below.
                        break attempt;
                    }
                }
                try {
                    // When getHeaders returns false, the start is synchronous: once
                    // Bootstrap.start returns without throwing, the result is TRUE.
                    if (!asynchronous) {
                        Bootstrap.start(context, str);
                        result.setValue(Boolean.TRUE);
                        return result;
                    }
                    // The listener captures context and result, which are effectively final, so it
                    // can set the value after initialize has returned.
                    Bootstrap.startAsync(context, str, new Bootstrap.Listener() {
                        private static int stateSeed;
                        private static int stateIndex = 1;

                        @Override
                        public final void onComplete() {
                            int step = stateIndex + 81;
                            stateSeed = step % 128;
                            int parity = step % 2;
                            // The asynchronous success path only sets the value and reports no
                            // event.
                            result.setValue(Boolean.TRUE);
                            int next = stateSeed + 1;
                            stateIndex = next % 128;
                            int nextParity = next % 2;
                        }

                        @Override
                        public final void onError(Throwable failure) {
                            try {
                                APIGuard$Callback.EventType detailsType = APIGuard$Callback.EventType.FAILURE_DETAILS;
                                ReportScope.Kind kind = ReportScope.Kind.DEFAULT;
                                // The message is the failure's toString with the AGRequest string
                                // appended directly, with no separator.
                                StringBuilder message = new StringBuilder().append(failure.toString());
                                Context callbackContext = context;
                                int one = 1;
                                String details;
                                try {
                                    Object[] args = {callbackContext};
                                    int classId = 6191 - (android.os.Process.myPid() >> 22);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    details = (String) ((Class) ReflectionLoader.loadClass(classId,
                                            (char) ((packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 1),
                                            TextUtils.indexOf("", '0') + 40)).getMethod("AGRequest", Context.class)
                                            .invoke(null, args);
                                } catch (Throwable invokeError) {
                                    Throwable cause = invokeError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invokeError;
                                }
                                EventReporter.report(detailsType, kind, message.append(details).toString());
                                // Unlike the outer failure path, this one reports FAILURE_DETAILS
                                // and then a separate FAILURE event before setting FALSE.
                                EventReporter.report(APIGuard$Callback.EventType.FAILURE, kind);
                                result.setValue(Boolean.FALSE);
                                int step = stateSeed + 75;
                                stateIndex = step % 128;
                                if ((step % 2 == 0 ? 0 : one) != 0) {
                                    return;
                                }
                                try {
                                    int trap = 82 / 0;
                                    return;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            } catch (Throwable undeclared) {
                                // Any throwable from the reporting, checked or not, leaves onError
                                // through rethrow, so setValue(FALSE) is never reached in that
                                // case.
                                throw rethrow(undeclared);
                            }
                        }

                        // The generic cast lets a checked Throwable be thrown without a throws
                        // clause, because T is inferred as an unchecked type at the call site. The
                        // method never returns; its RuntimeException return type only lets callers
                        // write throw.
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    });
                } catch (Throwable startError) {
                    error = startError;
                    break attempt;
                }
                int step = stateSeed + 5;
                stateIndex = step % 128;
                int parity = step % 2;
                // In the asynchronous case this returns the holder before onComplete or onError
                // has run, so callers cannot expect a value right away.
                return result;
            }
            // This is the shared failure path for a failed getHeaders call and for a start call
            // that threw. Only FAILURE_DETAILS is reported here, with no separate FAILURE event.
            APIGuard$Callback.EventType detailsType = APIGuard$Callback.EventType.FAILURE_DETAILS;
            ReportScope.Kind kind = ReportScope.Kind.DEFAULT;
            StringBuilder message = new StringBuilder().append(error.toString());
            String details;
            try {
                Object[] args = {context};
                details = (String) ((Class) ReflectionLoader.loadClass(6191 - Color.argb(0, 0, 0, 0),
                        (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), 39 - View.resolveSize(0, 0)))
                        .getMethod("AGRequest", Context.class).invoke(null, args);
            } catch (Throwable invokeError) {
                Throwable cause = invokeError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invokeError;
            }
            EventReporter.report(detailsType, kind, message.append(details).toString());
            result.setValue(Boolean.FALSE);
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The method is synchronized so that concurrent first calls cannot each create an instance.
     */
    public static synchronized CipherProvider getInstance() {
        int step = stateIndex + 107;
        stateSeed = step % 128;
        int parity = step % 2;
        if (instance == null) {
            instance = new CipherProvider();
            int next = stateSeed + 39;
            stateIndex = next % 128;
            int nextParity = next % 2;
        }
        return instance;
    }

    private CipherProvider() {
    }

    /**
     * On the branch that returns, the same array object comes back unchanged, not a copy.
     */
    @Override
    public final byte[] encode(byte[] data) {
        int step = stateIndex + 7;
        int seed = step % 128;
        stateSeed = seed;
        if ((step % 2 != 0 ? 76 : 41) != 76) {
            seed += 107;
            stateIndex = seed % 128;
            int parity = seed % 2;
            return data;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * As with encode, the returning paths give back the input array itself, untouched.
     */
    @Override
    public final byte[] decode(byte[] data) {
        int index = CipherProvider.stateIndex;
        int step = index + 53;
        stateSeed = step % 128;
        if ((step % 2 != 0 ? 53 : 24) == 24) {
            index += 23;
            stateSeed = index % 128;
            if ((index % 2 != 0 ? 68 : 89) != 89) {
                try {
                    int trap = 57 / 0;
                    return data;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return data;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * This uses the same unchecked-throw pattern as the listener's rethrow.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
