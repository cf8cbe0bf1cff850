/*
 * Wraps an ArxCipherCore stream cipher behind CipherTransform. Each instance gets its own 32-byte
 * key at construction and passes it with every encrypt and decrypt call.
 */
package com.talradex.internal;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomKeyCipher implements CipherTransform {
    // Parity counters; odd/even checks on them select trap branches that throw
    private static int flowCounter = 1;
    private static int flowShadow;
    private StreamCipher cipher = new ArxCipherCore();
    /**
     * One SecureRandom is shared by all instances.
     */
    private static Random random = new SecureRandom();
    /**
     * Never exposed; only this instance's encrypt and decrypt use it.
     */
    private final byte[] key = new byte[32];

    static {
        // flowCounter starts at 1, so step is 120, which is even; flowShadow becomes 120 and class
        // loading completes.
        int step = flowCounter + 119;
        flowShadow = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public RandomKeyCipher() {
        // Filling happens in the constructor, so two instances normally hold different keys.
        random.nextBytes(key);
    }

    @Override
    public final byte[] encrypt(byte[] p) {
        int step = flowShadow + 97;
        flowCounter = step % 128;
        byte[] result = cipher.encrypt(p, key);
        if (step % 2 == 0) {
            int trap = 26 / 0;
        }
        return result;
    }

    @Override
    public final byte[] decrypt(byte[] p) {
        int step = flowCounter + 83;
        flowShadow = step % 128;
        if (step % 2 == 0) {
            byte[] result = cipher.decrypt(p, key);
            int next = flowShadow + 117;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 87 / 0;
            }
            return result;
        }
        cipher.decrypt(p, key);
        throw null;
    }
}
