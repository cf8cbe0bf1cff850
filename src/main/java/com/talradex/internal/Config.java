/*
 * Builds a score object from a string or a char array by encoding the input to bytes and pairing
 * those bytes with a cipher transform. Both public overloads pass their bytes to the private byte
 * overload, which chooses the transform.
 */
package com.talradex.internal;

public final class Config {
    // Counters behind the parity checks in each method.
    private static int branchCounter;
    private static int branchState = 1;

    public static FraudScore scoreOf(String chars) {
        int i = branchCounter + 45;
        branchState = i % 128;
        if (i % 2 != 0) {
            // branchCounter stays even across these methods, so i is odd and this returning branch
            // is the one taken.
            byte[] bytes = SConfig.encodeString(chars);
            FraudScore score = scoreOf(bytes);
            int i1 = branchCounter + 59;
            branchState = i1 % 128;
            int parity = i1 % 2;
            return score;
        }
        scoreOf(SConfig.encodeString(chars));
        throw null;
    }

    public static FraudScore scoreOf(char[] chars) {
        int i = branchState + 117;
        branchCounter = i % 128;
        int parity = i % 2;
        FraudScore score = scoreOf(SConfig.encodeChars(chars));
        int i2 = branchState + 21;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return score;
        }
        throw null;
    }

    private static FraudScore scoreOf(byte... bytes) {
        boolean hasBytes = false;
        if (bytes != null) {
            int i = branchCounter + 65;
            branchState = i % 128;
            int parity = i % 2;
            hasBytes = bytes.length != 0;
        }
        CipherTransform transform;
        // Non-null, non-empty input gets a new RandomKeyCipher on each call; null or an empty
        // array falls back to TransformProvider.getDefault().
        if (hasBytes) {
            transform = new RandomKeyCipher();
        } else {
            transform = TransformProvider.getDefault();
            int i = branchState + 95;
            branchCounter = i % 128;
            int parity = i % 2;
        }
        FraudScore score = new FraudScore(bytes, transform);
        int i = branchState + 15;
        branchCounter = i % 128;
        int parity = i % 2;
        return score;
    }
}
