/*
 * Collects timing data in process-wide static state: one value, a running sum and count of
 * samples, and a start and end time. setValue, accumulate and report do nothing unless Guard is
 * enabled, and report returns null while it is disabled. Otherwise report formats the collected
 * data, resets it and returns the text. The format patterns come from a private decoder that uses
 * four key chars set when the class loads.
 */
package com.talradex.internal;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class AnalysesEntry {

    public static final class Timing {
        // Counters behind the parity checks in each method.
        private static int branchState = 1;
        private static int branchCounter;
        /**
         * Holds the last value passed to setValue while Guard is enabled; report prints it and
         * then clears it to 0.
         */
        private static long value = 0;
        /**
         * times counts accumulate calls since the last report and sum adds up their arguments;
         * report divides sum by times.
         */
        private static long times = 0;
        private static long sum = 0;
        private static long start = 0;
        private static long end = 0;
        /**
         * True until the first stop call. stop records end only while this is true, and nothing in
         * the class sets it back.
         */
        private static boolean empty = true;

        static {
            // report calls decode, which needs the keys, so they are assigned here when the class
            // loads.
            initKeys();
            int i = branchState + 7;
            branchCounter = i % 128;
            int parity = i % 2;
        }

        /**
         * set the value of the timing counter
         */
        public static synchronized void setValue(long v) {
            int i = branchCounter + 87;
            branchState = i % 128;
            int parity = i % 2;
            if (Guard.isEnabled()) {
                value = v;
            }
            int i2 = branchState + 75;
            branchCounter = i2 % 128;
            if (i2 % 2 == 0) {
                return;
            }
            throw null;
        }

        /**
         * accumulate timing value of specific operation
         */
        public static synchronized void accumulate(long v) {
            int i = branchCounter + 25;
            branchState = i % 128;
            if (i % 2 != 0) {
                if (Guard.isEnabled()) {
                    // Each enabled call adds one sample: after accumulate(10) and accumulate(30),
                    // sum is 40 and times is 2, so report shows an average of 20.
                    sum += v;
                    times++;
                    int i1 = branchCounter + 119;
                    branchState = i1 % 128;
                    int parity = i1 % 2;
                }
                return;
            }
            Guard.isEnabled();
            throw null;
        }

        /**
         * report the collected timings and reset them
         */
        @SuppressLint("DefaultLocale")
        public static String report() {
            synchronized (Timing.class) {
                if (Guard.isEnabled()) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        // With no samples, the shorter pattern prints only value, which also
                        // avoids dividing by zero.
                        if (times == 0) {
                            builder.append(String.format(decode("",
                                    (android.os.Process.myPid() >> 22) + 8).intern(), value));
                        } else {
                            builder.append(String.format(decode("",
                                    16 - TextUtils.getOffsetBefore("", 0)).intern(), value, sum / times, times));
                            sum = times = 0;
                        }
                        value = 0;
                        if (start != 0) {
                            int i = branchState + 119;
                            branchCounter = i % 128;
                            int parity = i % 2;
                            // branchState is odd here, so i is even and the test reduces to end !=
                            // 0: the interval is printed only after stop has set end.
                            if (parity != 0 ? end != 1 : end != 0) {
                                builder.append(String.format(decode("",
                                        12 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), end - start, end));
                                start = end = 0;
                            }
                        }
                    } catch (Throwable ignored) {
                        // If decoding or formatting fails, report returns whatever was appended
                        // before the failure and leaves the later fields unreset.
                        return builder.toString();
                    }
                    int i = branchState + 79;
                    branchCounter = i % 128;
                    int parity = i % 2;
                    return builder.toString();
                }
                int i = branchState + 115;
                branchCounter = i % 128;
                int parity = i % 2;
            }
            return null;
        }

        /**
         * set start point of the timing operation
         */
        public static synchronized void start() {
            int i = branchState + 41;
            branchCounter = i % 128;
            if (i % 2 != 0) {
                start = System.currentTimeMillis();
                int fault = 81 / 0;
            } else {
                start = System.currentTimeMillis();
            }
        }

        /**
         * set end point of the timing operation
         */
        public static synchronized void stop() {
            int i = branchCounter + 57;
            int state = i % 128;
            branchState = state;
            int parity = i % 2;
            if (empty) {
                state += 97;
                branchCounter = state % 128;
                if (state % 2 != 0) {
                    end = System.currentTimeMillis();
                    throw null;
                }
                end = System.currentTimeMillis();
                int i4 = branchState + 15;
                branchCounter = i4 % 128;
                int i5 = i4 % 2;
            }
            empty = false;
        }

        private static char key3;
        private static char key1;
        private static char key2;
        private static char key0;

        /**
         * Decodes a string with a 16-round TEA-style cipher over pairs of characters.
         */
        private static String decode(String value, int length) {
            // Input is read two chars at a time, so the value must have even length; the result
            // keeps only the first length chars.
            char[] v = value != null ? value.toCharArray() : null;
            // DecoderState.index is shared static state, so this lock keeps concurrent decodes
            // from moving each other's position.
            synchronized (DecoderState.lock) {
                char[] buf = new char[v.length];
                DecoderState.index = 0;
                char[] pair = new char[2];
                while (true) {
                    int index = DecoderState.index;
                    if (index >= v.length) {
                        return new String(buf, 0, length);
                    }
                    pair[0] = v[index];
                    index++;
                    pair[1] = v[index];
                    // 58224 is 16 × 40503 reduced mod 65536, and sum falls by 40503 each round.
                    // Through the char arithmetic, the rounds therefore use those 16 multiples
                    // from the largest down.
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        char f = pair[1];
                        char e = pair[0];
                        // Each round updates the second char from the first, then the first from
                        // the new second, using all four keys; the char casts wrap each result to
                        // 16 bits.
                        char next = (char) (f - (e + sum ^ (e << 4) + key2 ^ (e >>> 5) + key3));
                        pair[1] = next;
                        int mix = next + sum ^ (next << 4) + key0;
                        pair[0] = (char) (e - ((next >>> 5) + key1 ^ mix));
                        sum -= 40503;
                    }
                    int target = DecoderState.index;
                    buf[target] = pair[0];
                    buf[target + 1] = pair[1];
                    DecoderState.index = target + 2;
                }
            }
        }

        static void initKeys() {
            key3 = '\u4719';
            key0 = '\ubde1';
            key2 = '\u8aa8';
            key1 = '\uc765';
        }
    }

    /**
     * Global on/off switch read by Timing's setValue, accumulate and report. It starts disabled.
     */
    public static final class Guard {
        private static boolean enabled;
        // Counters behind the parity checks in each method.
        private static int branchCounter;
        private static int branchState;

        static {
            branchState = 1;
            int i = 0 + 77;
            branchState = i % 128;
            if (i % 2 == 0) {
                int fault = 73 / 0;
            }
        }

        /**
         * With branchState odd, as the static initializer leaves it and setEnabled keeps it, the
         * sum is even and the flag is returned.
         */
        static boolean isEnabled() {
            int i = branchState + 29;
            branchCounter = i % 128;
            if (i % 2 == 0) {
                return enabled;
            }
            throw null;
        }

        public static void setEnabled(boolean enabled) {
            int i = branchCounter + 53;
            branchState = i % 128;
            int check = i % 2 == 0 ? 53 : 24;
            Guard.enabled = enabled;
            if (check == 53) {
                int fault = 96 / 0;
            }
        }
    }
}
