/*
 * Provides the core steps of a StreamCipher subclass. initState places eight key words, read at
 * offsets 0 to 28, and eight fixed constants into a 16-word state in its own order. generateBlock
 * copies that state, runs 10 double rounds of quarterRound, adds the input back word by word and
 * writes each word out through writeWord. advanceState bumps word 1 between blocks. The static
 * counter and snapshot fields are rewritten mod 128 on every call, and their parity picks some
 * branches.
 */
package com.talradex.internal;

// Stream cipher variant: rotations 7/5/15/14, its own word layout and 10 double rounds.
public final class AltWordCipher extends StreamCipher {
    private static int counter = 1;
    private static int snapshot;

    @Override
    protected final void quarterRound(int[] state, int a, int b, int c, int d) {
        counter = (snapshot + 7) % 128;
        int i5 = state[d] = rotateLeft((state[a] += state[b]) ^ state[d], 7);
        int i6 = state[c] += i5;
        int i7 = state[b] = rotateLeft(state[b] ^ i6, 5);
        int i8 = state[a] += i7;
        int i9 = state[d] = rotateLeft(state[d] ^ i8, 15);
        int i10 = state[c] += i9;
        state[b] = rotateLeft(state[b] ^ i10, 14);
        counter = (snapshot + 71) % 128;
        int i11 = (snapshot + 71) % 2;
    }

    @Override
    protected final int[] initState(byte[] key) {
        snapshot = (counter + 11) % 128;
        // Key words go to positions 0, 2, 3, 6, 7, 10, 12 and 14, from offsets 24, 0, 4, 16, 8,
        // 20, 12 and 28. The other eight positions hold constants.
        int[] state = new int[16];
        state[0] = readWord(key, 24);
        state[1] = 1084384731;
        state[2] = readWord(key, 0);
        state[3] = readWord(key, 4);
        state[4] = -691363443;
        state[5] = 1757941256;
        state[6] = readWord(key, 16);
        state[7] = readWord(key, 8);
        state[8] = 1288772461;
        state[9] = -533505181;
        state[10] = readWord(key, 20);
        state[11] = -990770722;
        state[12] = readWord(key, 12);
        state[13] = -204142500;
        state[14] = readWord(key, 28);
        state[15] = 2118679623;
        snapshot = (counter + 5) % 128;
        // The state is returned only when (counter + 5) is even.
        if ((counter + 5) % 2 == 0) {
            return state;
        }
        try {
            throw null;
        } finally {
        }
    }

    @Override
    protected final void generateBlock(int[] input, int[] output) {
        int[] working;
        int length;
        snapshot = (counter + 35) % 128;
        if ((counter + 35) % 2 == 0) {
            working = new int[16];
            length = 16;
        } else {
            working = new int[74];
            length = 73;
        }
        // Copies input into working from the top index down to 0, so input keeps its values for
        // the feed-forward step after the rounds.
        while (true) {
            int i = length - 1;
            if (length <= 0) {
                break;
            }
            working[i] = input[i];
            length = i;
        }
        // i2 runs 20, 18, ..., 2, which gives 10 passes. In each pass the first four calls mix
        // within the groups 0-3, 4-7, 8-11 and 12-15, and the next four each take one word from
        // every group.
        for (int i2 = 20; i2 > 0; i2 -= 2) {
            counter = (snapshot + 119) % 128;
            quarterRound(working, 3, 0, 2, 1);
            quarterRound(working, 5, 7, 4, 6);
            quarterRound(working, 9, 11, 8, 10);
            quarterRound(working, 14, 12, 13, 15);
            quarterRound(working, 3, 5, 9, 14);
            quarterRound(working, 0, 7, 11, 12);
            quarterRound(working, 2, 4, 8, 13);
            quarterRound(working, 1, 6, 10, 15);
        }
        // Adds each original input word to its mixed word, with Java int overflow wrapping mod
        // 2^32.
        int i3 = 16;
        while (true) {
            int i4 = i3 - 1;
            if (i3 <= 0) {
                break;
            }
            working[i4] = working[i4] + input[i4];
            i3 = i4;
        }
        int i5 = 16;
        while (true) {
            int i6 = i5 - 1;
            if (i5 <= 0) {
                return;
            }
            snapshot = (counter + 53) % 128;
            int offset;
            // On the even branch, word i6 is written at offset i6*4, so word 15 lands at 60 and
            // word 0 at 0.
            if ((counter + 53) % 2 == 0) {
                offset = i6 * 4;
            } else {
                offset = 5 >> i6;
            }
            writeWord(output, offset, working[i6]);
            i5 = i6;
        }
    }

    @Override
    protected final void advanceState(int[] state) {
        int i = snapshot;
        counter = (i + 85) % 128;
        state[1] = state[1] + 59;
        counter = (i + 79) % 128;
        if ((i + 79) % 2 != 0) {
            return;
        }
        try {
            throw null;
        } finally {
        }
    }
}
