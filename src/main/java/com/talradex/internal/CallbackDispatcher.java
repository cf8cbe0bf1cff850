/*
 * Holds the single dispatcher that links start-up to the named InternalCallback handlers, the
 * current RequestInfo and the three typed handlers. start posts a task to the initialization
 * handler. That task gets a code from a reflectively resolved method, turns it into a RequestInfo
 * through setRequestFor, and registers the header, not-ready and response handlers under decoded
 * keys. setRequest applies a request to RequestSettings, forwards its code and notifies every
 * registered callback; dispatchLog fans out log events the same way. Every method updates the
 * static counters, so whether a call returns or throws depends on the calls made before it.
 */
package com.talradex.internal;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talradex.AGState;
import com.talradex.APIGuard;
import com.talradex.internal.InternalCallback.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/*
 *	Main dispatcher within the API between the initialization module
 *	and the rest
 */
public final class CallbackDispatcher {
    /**
     * Key parts set by initKeys; decodeString XORs all three into every char it produces.
     */
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;
    // Parity counters; odd/even checks on them select trap branches that throw
    private static int flowCounter = 1;
    /**
     * Created in the static block after initKeys, because the constructor already calls
     * decodeString.
     */
    private static final CallbackDispatcher instance;
    private static int flowShadow;

    /**
     * Filled only by putCallbacks from the posted task. Until that task runs, getCallback returns
     * null and the loops in setRequest and dispatchLog have nothing to visit.
     */
    private Map<String, InternalCallback> callbacks = new HashMap<>();
    /**
     * Starts as RequestInfo.DEFAULT and is replaced only by a non-null argument to setRequest.
     */
    private RequestInfo request;
    /**
     * Set once in start and never cleared, so the start-up task is posted at most once per
     * process.
     */
    private volatile boolean started = false;
    /**
     * The same object is stored in callbacks; this field lets flush and onStateChanged reach it
     * directly. It stays null until the posted task assigns it.
     */
    private ResponseCallback parser;
    private NotReadyCallback notReady;
    private HeadersCallback headers;

    static {
        // Must come first: the constructor's decodeString reads keyLong, keyInt and keyChar.
        initKeys();
        instance = new CallbackDispatcher();
        // flowCounter starts at 1, so step is 2 and flowShadow becomes 2.
        int step = flowCounter + 1;
        flowShadow = step % 128;
    }

    /**
     * After static init, flowShadow is 2, so step is 51, which is odd. The first call therefore
     * returns the instance and sets flowCounter to 51.
     */
    public static CallbackDispatcher getInstance() {
        int step = flowShadow + 49;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            return instance;
        }
        throw null;
    }

    private CallbackDispatcher() {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        decodeString("",
                (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                AndroidCharacter.getMirror('0') + 350619711, "",
                "").intern();

        // The default request is pushed to RequestSettings at once, so settings match the request
        // before start is ever called.
        this.request = RequestInfo.DEFAULT;
        this.started = false;

        RequestSettings.apply(getRequest());
    }

    /**
     * Synchronized, so two threads calling start at once cannot both see started as false and post
     * twice.
     */
    public final synchronized void start(final APIGuard.Callback initCallback) {
        int step = flowShadow + 105;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 76 / 0;
        }
        // A repeated call never posts again; depending on counter parity it either returns or
        // throws.
        if (started) {
            int next = flowCounter + 19;
            flowShadow = next % 128;
            if (next % 2 == 0) {
                return;
            }
            throw null;
        }

        // Set before posting, so a call made while the task is still pending also takes the early
        // exit.
        started = true;

        // Registration happens later on the handler's thread. A getCallback made right after start
        // returns may still get null.
        InitializationCallback.getHandler().post(new Runnable() {
            private static int runShadow;
            private static int runCounter = 1;
            private static long keySeed = -5417549712368463081L;

            @Override
            public final void run() {
                try {
                    try {
                        // The code is applied before any handler exists, so on the first run
                        // setRequest notifies no callbacks.
                        int code = nextCode();
                        setRequestFor(code);

                        // Filled locally and then added in one synchronized putAll, so other
                        // threads see all three entries appear together.
                        Map<String, InternalCallback> callbacks = new HashMap<>();

                        // Wraps the callback the caller passed to start.
                        headers = new HeadersCallback(initCallback);
                        callbacks.put(decodeKey("", KeyEvent.getDeadChar(0, 0) + 1).intern(), headers);

                        notReady = new NotReadyCallback();
                        // init runs before the handler is registered, so no other thread can reach
                        // it uninitialised through the map.
                        notReady.init();
                        callbacks.put(decodeKey("", View.getDefaultSize(0, 0) + 1).intern(), notReady);

                        parser = new ResponseCallback();
                        callbacks.put(decodeKey("", -(byte) KeyEvent.getModifierMetaStateMask()).intern(), parser);

                        putCallbacks(callbacks);
                    } catch (Throwable failure) {
                        // On failure, a reflectively resolved static boolean method decides the
                        // outcome. If it returns true, the original failure is rethrown; if false,
                        // run ends quietly and the handlers not yet built stay unregistered.
                        boolean rethrow;
                        try {
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            rethrow = (Boolean) ((Class<?>) ClassResolver.resolve(6191
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                    (char) (48 - AndroidCharacter.getMirror('0')),
                                    39 - ExpandableListView.getPackedPositionGroup(0L)))
                                    .getMethod("", (Class<?>[]) null)
                                    .invoke(null, (Object[]) null);
                        } catch (Throwable e) {
                            // Reflective invoke wraps exceptions from the target; unwrapping
                            // rethrows the target's own exception when there is one.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (rethrow) {
                            throw failure;
                        }
                        return;
                    }
                    int step = runCounter + 41;
                    runShadow = step % 128;
                } catch (Throwable undeclared) {
                    // Lets a checked throwable leave run, which declares none.
                    throw rethrowUnchecked(undeclared);
                }
            }

            // Decodes a callback key with the keyed decoder state
            private static String decodeKey(String data, int offset) {
                char[] chars = data != null ? data.toCharArray() : null;
                // The decoder state is static and shared, so the lock keeps concurrent decodes
                // from overwriting each other's index and offset.
                synchronized (KeyedDecodeState.lock) {
                    char[] expanded = KeyedDecodeState.expand(keySeed, chars, offset);
                    // The first four expanded chars act as the key; output starts at index 4, so a
                    // result has length expanded.length - 4.
                    KeyedDecodeState.index = 4;
                    while (true) {
                        int index = KeyedDecodeState.index;
                        if (index >= expanded.length) {
                            return new String(expanded, 4, expanded.length - 4);
                        }
                        KeyedDecodeState.offset = index - 4;
                        int current = KeyedDecodeState.index;
                        // Each char is XORed with one of the four leading chars and with offset
                        // times keySeed, cut to 16 bits. For example, index 5 uses expanded[1] and
                        // offset 1.
                        expanded[current] = (char) (expanded[current] ^ expanded[current % 4]
                                ^ KeyedDecodeState.offset * keySeed);
                        KeyedDecodeState.index++;
                    }
                }
            }
        });
    }

    /**
     * putAll replaces any entry that already has the same key.
     */
    private synchronized void putCallbacks(Map<String, InternalCallback> callbacks) {
        int step = flowShadow + 81;
        flowCounter = step % 128;
        this.callbacks.putAll(callbacks);
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * A null key is rejected; a key that is not registered yields null from the map.
     */
    public final synchronized InternalCallback getCallback(String key) {
        int step = flowCounter + 3;
        flowShadow = step % 128;
        if (key == null) {
            throw new IllegalArgumentException(decodeString("",
                    (char) (48993 - TextUtils.indexOf("", '0', 0, 0)),
                    ViewConfiguration.getPressedStateDuration() >> 16, "",
                    "").intern());
        }

        InternalCallback callback = this.callbacks.get(key);
        int next = flowCounter + 65;
        flowShadow = next % 128;
        if (next % 2 != 0) {
            int trap = 9 / 0;
        }
        return callback;
    }

    public final synchronized RequestInfo getRequest() {
        int step = flowShadow + 117;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            return this.request;
        }
        throw null;
    }

    /**
     * A null request is ignored and the current one stays. Otherwise the steps run in order:
     * store, apply settings, forward the code, then notify, so callbacks see settings that already
     * match the new request.
     */
    public final synchronized void setRequest(RequestInfo ri) {
        int step = flowCounter + 33;
        flowShadow = step % 128;
        if (step % 2 != 0) {
            int trap = 34 / 0;
        }
        if (ri == null) {
            return;
        }

        this.request = ri;

        RequestSettings.apply(ri);
        forwardCode(ri.getCode());

        // Runs under the instance lock, in HashMap order, which is unspecified.
        for (InternalCallback callback : this.callbacks.values()) {
            int next = flowCounter + 39;
            flowShadow = next % 128;
            callback.onRequestInfo(ri);
            if (next % 2 != 0) {
                throw null;
            }
        }

        int last = flowShadow + 121;
        flowCounter = last % 128;
        if (last % 2 == 0) {
            int trap = 62 / 0;
        }
    }

    // Passes the given code together with a decoded name to a reflectively resolved method
    private static void forwardCode(int code) {
        try {
            int step = flowCounter + 91;
            flowShadow = step % 128;
            if (step % 2 != 0) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                char seedMask = (char) (-1 / (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                float maxVolume = AudioTrack.getMaxVolume();
                String name = decodeString("", seedMask,
                        350619758 / (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1), "",
                        "").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = code;
                    args[0] = name;
                    int classId = TextUtils.getOffsetBefore("", 0) + 2214;
                    float length = PointF.length(0.0F, 0.0F);
                    ((Class<?>) ClassResolver.resolve(classId,
                            (char) (1202 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                            26 - TextUtils.indexOf("", '0', 0))).getMethod("", String.class, int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    // Unwraps the reflective wrapper so the target's own exception is what
                    // propagates.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                float maxVolume = AudioTrack.getMaxVolume();
                String name = decodeString("",
                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 350619758, "",
                        "").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = code;
                    args[0] = name;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    ((Class<?>) ClassResolver.resolve(
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2213,
                            (char) ((android.os.Process.myPid() >> 22) + 1202),
                            27 - View.resolveSize(0, 0)))
                            .getMethod("", String.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Before the posted task has created parser, this does nothing beyond the counter update.
     */
    public final synchronized void flush() {
        int step = flowCounter + 119;
        flowShadow = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (parser != null) {
            parser.flush();
            int next = flowCounter + 17;
            flowShadow = next % 128;
        }
    }

    /**
     * Every registered callback gets the same event, one after another, under the instance lock.
     */
    final synchronized void dispatchLog(LogEvent l) {
        for (InternalCallback callback : callbacks.values()) {
            int step = flowCounter + 89;
            flowShadow = step % 128;
            callback.onLog(l);
            if (step % 2 != 0) {
                throw null;
            }
            int next = flowCounter + 9;
            flowShadow = next % 128;
        }

        int last = flowCounter + 65;
        flowShadow = last % 128;
        if (last % 2 != 0) {
            int trap = 14 / 0;
        }
    }

    /**
     * Only the ready state has an effect; other states are ignored. On ready, notReady.onReady
     * runs before parser.resume.
     */
    public final synchronized void onStateChanged(AGState state) {
        if (state.equals(AGState.APIGuardStateReady)) {
            int step = flowCounter + 79;
            flowShadow = step % 128;

            if (notReady != null) {
                notReady.onReady();
            }

            if (parser != null) {
                int next = flowCounter + 67;
                flowShadow = next % 128;
                parser.resume();
                if (next % 2 != 0) {
                    throw null;
                }
            }
        }
    }

    /**
     * Delegates to setRequest, so a null result from fromCode leaves the current request
     * unchanged.
     */
    private void setRequestFor(int code) {
        int step = flowCounter + 105;
        flowShadow = step % 128;
        RequestInfo ri = RequestInfo.fromCode(code);
        setRequest(ri);
        if (step % 2 != 0) {
            int trap = 47 / 0;
        }
        int next = flowShadow + 19;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Asks a reflectively resolved method for the code of the current request
    static int nextCode() {
        try {
            int step = flowShadow + 101;
            flowCounter = step % 128;
            float maxVolume = AudioTrack.getMaxVolume();
            String name = decodeString("",
                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                    TextUtils.lastIndexOf("", '0', 0) + 350619760, "",
                    "").intern();
            // The default request's code travels as the second argument, next to the decoded name.
            int code = RequestInfo.DEFAULT.getCode();
            int result;
            try {
                Object[] args = new Object[2];
                args[1] = code;
                args[0] = name;
                int classId = TextUtils.indexOf("", "") + 2214;
                float complexToFloat = TypedValue.complexToFloat(0);
                // The Integer result is unboxed into the returned code.
                result = (Integer) ((Class<?>) ClassResolver.resolve(classId,
                        (char) (1202 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                        27 - Gravity.getAbsoluteGravity(0, 0))).getMethod("", String.class, int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int next = flowShadow + 95;
            flowCounter = next % 128;
            if (next % 2 != 0) {
                return result;
            }
            throw null;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Decodes a string with a keystream derived from two seed strings and the static key parts.
     */
    private static String decodeString(String seed, char seedMask, int keyOffset, String keySeed, String data) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;

        synchronized (StreamDecodeState.lock) {
            // Clones keep the caller's strings untouched while both key arrays are rewritten
            // during decoding. Indexes 0 to 3 of each are read and written.
            char[] key = seedChars.clone();
            char[] key2 = keySeedChars.clone();

            // seedMask flips the first key char and keyOffset shifts key2[2]. The same seed
            // strings therefore produce different keystreams for different mask and offset values.
            key[0] = (char) (seedMask ^ key[0]);
            key2[2] += (char) keyOffset;

            int len = dataChars.length;

            char[] decrypted = new char[len];

            StreamDecodeState.index = 0;

            while (true) {
                int index = StreamDecodeState.index;
                if (index >= len) {
                    return new String(decrypted);
                }

                // At index 0, w is 2 and y is 3. next is (key[0]*32718 + key2[2]) % 65535, then
                // key2[3] and key[3] are rewritten. At index 1, w is 3 and y is 0, so each step
                // feeds the next one.
                int w = (index + 2) % 4;
                int y = (index + 3) % 4;
                int mixed = key[index % 4] * 32718;
                char previous = key2[w];
                char next = (char) ((mixed + previous) % 65535);
                StreamDecodeState.lastKey = next;

                key2[y] = (char) ((key[y] * 32718 + previous) / 65535);
                key[y] = next;

                int current = StreamDecodeState.index;
                // keyLong makes the expression a long; the char cast keeps only its low 16 bits.
                decrypted[current] = (char) (next ^ dataChars[current] ^ keyLong ^ keyInt ^ keyChar);
                StreamDecodeState.index = current + 1;
            }
        }
    }

    /**
     * Must run before any decodeString call, which is why the static block calls it first.
     */
    static void initKeys() {
        keyInt = 0;
        keyChar = '\0';
        keyLong = -1739875255422497766L;
    }

    /**
     * The erased cast lets any throwable pass through unchanged while the type-checker treats it
     * as unchecked. The RuntimeException return type lets callers write throw rethrowUnchecked(e)
     * to end a branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
