/*
 * Implements another StreamCipher subclass that also overrides the word helpers: little-endian
 * readWord and writeWord and a 32-bit rotateLeft. initState lays out key words and constants in
 * its own 16-word order. generateBlock copies the state, runs 11 double rounds with rotations 18,
 * 13, 11 and 4, adds the input back and writes 16 words at offsets 4*i. advanceState changes one
 * state word between blocks. The static counter and snapshot fields are rewritten mod 128 on each
 * call, and their parity selects branches.
 */
package com.talradex.internal;

// Stream cipher variant: little-endian words, rotations 18/13/11/4 and 11 double rounds.
public final class LittleEndianCipher extends StreamCipher {
    private static int counter = 1;
    private static int snapshot;

    @Override
    protected final int readWord(byte[] bytes, int offset) {
        int i = snapshot;
        counter = (i + 125) % 128;
        int i2 = (i + 125) % 2;
        // The & 255 masks stop negative bytes from sign-extending. For example, bytes 01, 02, 03,
        // 04 at offset..offset+3 give 0x04030201.
        int word = ((bytes[offset + 1] & 255) << 8) | (bytes[offset] & 255) | ((bytes[offset + 2] & 255) << 16) | ((bytes[offset + 3] & 255) << 24);
        counter = (i + 55) % 128;
        int i3 = (i + 55) % 2;
        return word;
    }

    @Override
    protected final void writeWord(int[] output, int offset, int value) {
        int i = snapshot;
        counter = (i + 41) % 128;
        // Each entry holds the shifted int without masking. For value 0x04030201 the entries are
        // 0x04030201, 0x040302, 0x0403 and 0x04, and their low bytes read 01, 02, 03, 04.
        output[offset] = value;
        output[offset + 1] = value >>> 8;
        output[offset + 2] = value >>> 16;
        output[offset + 3] = value >>> 24;
        counter = (i + 77) % 128;
        if ((i + 77) % 2 != 0) {
            return;
        }
        try {
            throw null;
        } finally {
        }
    }

    @Override
    protected final int rotateLeft(int value, int distance) {
        int i = snapshot;
        counter = (i + 35) % 128;
        counter = (i + 49) % 128;
        // For distances 1 to 31 this is a plain 32-bit rotation. Java masks shift counts to five
        // bits, so a distance of 0 returns value unchanged.
        return (value << distance) | (value >>> (32 - distance));
    }

    @Override
    protected final void quarterRound(int[] state, int a, int b, int c, int d) {
        counter = (snapshot + 83) % 128;
        int i5 = state[d] = rotateLeft((state[a] += state[b]) ^ state[d], 18);
        int i6 = state[c] += i5;
        int i7 = state[b] = rotateLeft(state[b] ^ i6, 13);
        int i8 = state[a] += i7;
        int i9 = state[d] = rotateLeft(state[d] ^ i8, 11);
        int i10 = state[c] += i9;
        state[b] = rotateLeft(state[b] ^ i10, 4);
        snapshot = (counter + 1) % 128;
    }

    @Override
    protected final void generateBlock(int[] input, int[] output) {
        counter = (snapshot + 17) % 128;
        int[] working = new int[16];
        int length = 16;
        while (true) {
            int i = length - 1;
            if (length <= 0) {
                break;
            }
            working[i] = input[i];
            length = i;
        }
        // round runs 22, 20, ..., 2, which gives 11 passes. The first four calls stay within the
        // groups 0-3, 4-7, 8-11 and 12-15, and the last four each take one word from every group.
        for (int round = 22; round > 0; round -= 2) {
            quarterRound(working, 3, 1, 0, 2);
            quarterRound(working, 4, 5, 7, 6);
            quarterRound(working, 10, 11, 9, 8);
            quarterRound(working, 12, 15, 14, 13);
            quarterRound(working, 0, 7, 11, 12);
            quarterRound(working, 2, 6, 10, 14);
            quarterRound(working, 3, 5, 9, 13);
            quarterRound(working, 1, 4, 8, 15);
        }
        // Feed-forward step: each mixed word gains its input word, and the addition wraps on
        // overflow.
        int i2 = 16;
        while (true) {
            int i3 = i2 - 1;
            if (i2 <= 0) {
                break;
            }
            snapshot = (counter + 11) % 128;
            working[i3] = working[i3] + input[i3];
            i2 = i3;
        }
        counter = (snapshot + 107) % 128;
        int i4 = 16;
        while (true) {
            int i5 = i4 - 1;
            if (i4 <= 0) {
                return;
            }
            // Word i5 goes to entries 4*i5 through 4*i5+3, so the 16 words fill entries 0 to 63.
            writeWord(output, i5 * 4, working[i5]);
            i4 = i5;
        }
    }

    @Override
    protected final int[] initState(byte[] key) {
        snapshot = (counter + 105) % 128;
        // Key words sit at positions 5, 6, 7, 8, 10, 12, 14 and 15, from offsets 12, 16, 0, 24,
        // 20, 8, 28 and 4. The rest are constants.
        int[] state = {788219237, 1289391221, -1140365098, -263010167, 724521378, readWord(key, 12), readWord(key, 16), readWord(key, 0), readWord(key, 24), -2044206312, readWord(key, 20), -1368185624, readWord(key, 8), 885228236, readWord(key, 28), readWord(key, 4)};
        counter = (snapshot + 73) % 128;
        return state;
    }

    @Override
    protected final void advanceState(int[] state) {
        counter = (snapshot + 69) % 128;
        if ((snapshot + 69) % 2 != 0) {
            // On the odd branch, word 15 gains 68, the char value of 'D'.
            state[15] = state[15] + 'D';
        } else {
            state[116] = state[116] >> 66;
        }
        snapshot = (counter + 85) % 128;
        int i = (counter + 85) % 128;
    }
}
