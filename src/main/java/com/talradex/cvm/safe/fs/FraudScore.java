/*
 * Wraps a score string together with the wall-clock time, in milliseconds, at which the object was
 * created, and returns the score as its ValueHolder value. getValue delegates to getScore, and
 * every getter updates two static counters shared across all instances.
 */
package com.talradex.cvm.safe.fs;

import com.talradex.internal.ValueHolder;

import java.io.Serializable;

public class FraudScore implements ValueHolder, Serializable {
    // Counters behind the parity checks in each method.
    private static int branchCounter;
    private static int branchState = 1;
    private static final long serialVersionUID = -3520884770453645806L;
    private String score;
    private long timestamp;

    public FraudScore(String score) {
        this.score = score;
        // Captured once in the constructor; no member of the class changes it afterwards.
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        int state = branchCounter;
        int i = state + 31;
        branchState = i % 128;
        int parity = i % 2;
        long timestamp = this.timestamp;
        int i3 = state + 79;
        branchState = i3 % 128;
        if (i3 % 2 != 0) {
            return timestamp;
        }
        int fault = 42 / 0;
        return timestamp;
    }

    public String getScore() {
        int i = branchCounter + 25;
        branchState = i % 128;
        if (i % 2 != 0) {
            return score;
        }
        throw null;
    }

    @Override
    public Object getValue() {
        int i = branchState + 39;
        branchCounter = i % 128;
        int parity = i % 2;
        // getValue has just set branchCounter to branchState + 39 with branchState odd, so the
        // counter is even and getScore's odd-sum check returns the score.
        String value = getScore();
        int i2 = branchState + 33;
        branchCounter = i2 % 128;
        parity = i2 % 2;
        return value;
    }
}
