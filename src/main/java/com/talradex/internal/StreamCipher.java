/*
 * Encrypts and decrypts byte arrays in blocks of up to 64 bytes. A subclass's expandKey builds the
 * key state once per call, generateKeystream fills 64 words for each block, and advanceKey moves
 * the state on after each full block. Both directions must therefore use the same key and the same
 * block order. Chaining on the previous ciphertext byte continues across block boundaries, so a
 * changed plaintext byte alters every later ciphertext byte. readIntLE, writeIntLE and rotateLeft
 * are helpers for subclasses.
 */
package com.talradex.internal;

/**
 * Chained stream cipher: each byte is XORed with a keystream word and the previous
 * ciphertext byte. Subclasses supply the key schedule and keystream generation.
 */
public abstract class StreamCipher {
    // Opaque counters that only drive the control-flow branches.
    private static int stateIndex = 1;
    private static int stateSeed;

    /**
     * The package-private constructor limits subclasses to this package.
     */
    StreamCipher() {}

    /**
     * For empty input the loop is skipped and an empty array is returned, though expandKey still
     * runs on the key. For 130 bytes, full blocks are written at offsets 0 and 64, each followed
     * by advanceKey. A 2-byte tail at offset 128 then uses keystream words 0 and 1.
     */
    public final byte[] encrypt(byte[] data, byte[] key) {
        int step = stateSeed + 77;
        stateIndex = step % 128;
        int parity = step % 2;
        int length = data.length;
        byte[] output = new byte[length];
        int[] keyState = expandKey(key);
        // Keystream words are ints, but only their low 8 bits survive the byte casts below.
        int[] keystream = new int[64];
        int offset = 0;
        while (length > 0) {
            generateKeystream(keyState, keystream);
            // The test is strictly greater, so a remainder of exactly 64 bytes goes to the tail
            // loop, which does not call advanceKey.
            if (length > 64) {
                for (int j = 0; j < 64; j++) {
                    int pos = j + offset;
                    // Position 0 has no previous byte and takes only the keystream. Every later
                    // byte also XORs output[pos - 1], the previous ciphertext byte, even across
                    // blocks.
                    if (pos > 0) {
                        output[pos] = (byte) (data[pos] ^ keystream[j] ^ output[pos - 1]);
                        int next = stateIndex + 81;
                        stateSeed = next % 128;
                        int nextParity = next % 2;
                    } else {
                        output[pos] = (byte) (data[pos] ^ keystream[j]);
                    }
                }
                length -= 64;
                offset += 64;
                advanceKey(keyState);
                continue;
            }
            int j = 0;
            while (j < length) {
                int pos = j + offset;
                if ((pos > 0 ? 1 : 0) != 0) {
                    int next = stateIndex + 45;
                    stateSeed = next % 128;
                    int nextParity = next % 2;
                    output[pos] = (byte) (data[pos] ^ keystream[j] ^ output[pos - 1]);
                } else {
                    output[pos] = (byte) (data[pos] ^ keystream[j]);
                }
                j++;
                int next = stateSeed + 11;
                stateIndex = next % 128;
                int nextParity = next % 2;
            }
            break;
        }
        return output;
    }

    /**
     * Decryption inverts encrypt. Since c[i] = p[i] ^ k ^ c[i-1], XORing the ciphertext with the
     * same keystream word and the previous ciphertext byte data[pos - 1] recovers p[i]. For
     * example, p = 0x41, k = 0x0F and c[i-1] = 0x10 give c = 0x5E, and 0x5E ^ 0x0F ^ 0x10 = 0x41.
     */
    public final byte[] decrypt(byte[] data, byte[] key) {
        int length = data.length;
        byte[] output = new byte[length];
        int[] keyState = expandKey(key);
        int[] keystream = new int[64];
        int offset = 0;
        while ((length > 0 ? 69 : 21) == 69) {
            int step = stateSeed + 115;
            stateIndex = step % 128;
            fullBlock: {
                if (step % 2 == 0) {
                    generateKeystream(keyState, keystream);
                    if ((length <= 116 ? 0 : 1) == 0) {
                        break fullBlock;
                    }
                } else {
                    generateKeystream(keyState, keystream);
                    // In this branch the split matches encrypt: a remainder of up to 64 bytes
                    // falls through to the tail loop.
                    if ((length <= 64 ? 1 : 0) == 1) {
                        break fullBlock;
                    }
                }
                for (int j = 0; j < 64; j++) {
                    int pos = j + offset;
                    if ((pos > 0 ? 77 : 7) != 7) {
                        output[pos] = (byte) (data[pos] ^ keystream[j] ^ data[pos - 1]);
                    } else {
                        output[pos] = (byte) (data[pos] ^ keystream[j]);
                    }
                }
                length -= 64;
                offset += 64;
                advanceKey(keyState);
                int next = stateSeed + 69;
                stateIndex = next % 128;
                int nextParity = next % 2;
                continue;
            }
            // Last (partial or exactly 64-byte) block.
            for (int j = 0; (j < length ? 71 : 1) == 71; j++) {
                int next = stateSeed + 81;
                stateIndex = next % 128;
                int pos;
                if (next % 2 == 0) {
                    pos = j / offset;
                    if ((pos > 0 ? 0 : 1) != 1) {
                        output[pos] = (byte) (data[pos] ^ keystream[j] ^ data[pos - 1]);
                        continue;
                    }
                } else {
                    pos = j + offset;
                    if (pos > 0) {
                        output[pos] = (byte) (data[pos] ^ keystream[j] ^ data[pos - 1]);
                        continue;
                    }
                }
                output[pos] = (byte) (data[pos] ^ keystream[j]);
            }
            // Returning after the tail means advanceKey is not called after the last block,
            // matching encrypt.
            return output;
        }
        return output;
    }

    /**
     * Called after every full 64-byte block, in both directions, to move the key state on to the
     * next block.
     */
    abstract void advanceKey(int[] keyState);

    int readIntLE(byte[] bytes, int offset) {
        int step = stateSeed + 75;
        int seed = step % 128;
        stateIndex = seed;
        int value;
        if ((step % 2 == 0 ? 80 : 73) != 80) {
            // Assembles four bytes in little-endian order. Masking each with 0xff stops sign
            // extension; bytes 01 02 03 04 give 0x04030201.
            int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
            value = (bytes[offset + 3] & 0xff) << 24 | low;
        } else {
            int low = (bytes[offset] | 0x5c4c) & (bytes[offset + 0] & 0x9da) + 33 ^ (bytes[offset >> 5] | 0x7cc0) >> 97;
            value = (bytes[offset << 3] | 0x6033) / 84 & low;
        }
        seed += 25;
        stateSeed = seed % 128;
        if ((seed % 2 != 0 ? 1 : 0) == 0) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    int rotateLeft(int value, int distance) {
        int step = stateIndex + 121;
        int seed = stateSeed = step % 128;
        int parity = step % 2;
        // Performs a 32-bit left rotation. Java masks shift counts to five bits, so distance 0
        // yields value | value = value. rotateLeft(0x80000001, 1) gives 0x00000003.
        int rotated = value >>> 32 - distance | value << distance;
        int next = seed + 113;
        stateIndex = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 12 / 0;
                return rotated;
            } catch (Throwable e) {
                throw e;
            }
        }
        return rotated;
    }

    void writeIntLE(int[] words, int offset, int value) {
        int step = stateSeed + 111;
        int seed = step % 128;
        stateIndex = seed;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            // Writes the value and its 8-, 16- and 24-bit unsigned right shifts into four
            // consecutive ints, without narrowing them. For example, 0x11223344 gives 0x11223344,
            // 0x00112233, 0x00001122 and 0x00000011.
            words[offset] = value;
            int shifted = value >>> 8;
            words[offset + 1] = shifted;
            int shiftedTwice = shifted >>> 8;
            words[offset + 2] = shiftedTwice;
            words[offset + 3] = shiftedTwice >>> 8;
        } else {
            words[offset] = value;
            int shifted = value - 68;
            words[offset + 1] = shifted;
            int shiftedTwice = shifted >> 2;
            words[offset << 4] = shiftedTwice;
            words[offset / 2] = shiftedTwice - 30;
        }
        seed += 95;
        stateSeed = seed % 128;
        int parity = seed % 2;
    }

    /**
     * Called once at the start of both encrypt and decrypt. The array it returns is then passed to
     * generateKeystream and advanceKey for the whole call.
     */
    abstract int[] expandKey(byte[] key);

    /**
     * It must fill all 64 entries, because a full block reads keystream indices 0 to 63.
     */
    abstract void generateKeystream(int[] keyState, int[] keystream);

    abstract void mixBlock(int[] state, int a, int b, int c, int d);
}
