/*
 * Holds one URL pattern string and returns it as its ValueHolder value. getValue reads the pattern
 * through getUrlPattern, and both methods update two static counters that every instance shares.
 */
package com.talradex.cvm.safe.config;

import com.talradex.internal.ValueHolder;

import java.io.Serializable;

public class ScoredEntry implements ValueHolder, Serializable {
    // Counters behind the parity checks in each method.
    private static int branchState = 1;
    private static int branchCounter;
    private static final long serialVersionUID = 1452964406245549076L;
    private String urlPattern;

    public ScoredEntry(String urlPattern) {
        this.urlPattern = urlPattern;
    }

    @Override
    public Object getValue() {
        int i = branchCounter + 89;
        branchState = i % 128;
        int parity = i % 2;
        // getUrlPattern sets branchCounter to (branchState + 17) mod 128. branchState is odd here,
        // so that result is even, the sum tested below is odd, and the pattern is returned.
        String pattern = getUrlPattern();
        int i2 = branchCounter + 25;
        branchState = i2 % 128;
        if (i2 % 2 != 0) {
            return pattern;
        }
        throw null;
    }

    public String getUrlPattern() {
        int state = branchState;
        int i = state + 83;
        branchCounter = i % 128;
        int parity = i % 2;
        String pattern = this.urlPattern;
        int i2 = state + 17;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int fault = 80 / 0;
            return pattern;
        }
        return pattern;
    }

}
