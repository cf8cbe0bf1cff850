package com.talradex.domain;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.talradex.internal.APIGuard$Callback;
import com.talradex.internal.ClassResolver;
import com.talradex.internal.ErrorCodes;
import com.talradex.internal.GridCipherState;

/**
 * Exception carrying a callback error code.
 */
public class ApiGuardException extends Exception {
    private static char[] table = {};
    private static char gridWidth = '\u0003';
    final APIGuard$Callback.ErrorCode code;

    public ApiGuardException(APIGuard$Callback.ErrorCode code) {
        super(code.getDescription());
        try {
            String name = decode("",
                    11 - TextUtils.getCapsMode("", 0, 0), (byte) (66 - TextUtils.indexOf("", "", 0))).intern();
            try {
                Object[] args = new Object[2];
                args[1] = name;
                args[0] = code;
                int id = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 6230;
                long threadTime = SystemClock.currentThreadTimeMillis();
                ((Class) ClassResolver.resolve(id,
                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                        40 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                        .getMethod("AGRequest", Object.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.code = code;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ApiGuardException(String msg) {
        super(msg);
        code = ErrorCodes.Standard.DEFAULT;
    }

    /**
     * Decodes a string with a grid substitution over pairs of characters, then an XOR mask.
     */
    private static String decode(String value, int length, byte key) {
        char[] input = value != null ? value.toCharArray() : null;
        String result;
        synchronized (GridCipherState.lock) {
            char[] table = ApiGuardException.table;
            char width = gridWidth;
            char[] output = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                output[pairEnd] = (char) (input[pairEnd] - key);
            } else {
                pairEnd = length;
            }
            int limit = 0;
            if (pairEnd > 1) {
                GridCipherState.index = 0;
                while (true) {
                    int pos = GridCipherState.index;
                    if (pos >= pairEnd) {
                        break;
                    }
                    GridCipherState.first = input[pos];
                    GridCipherState.second = input[GridCipherState.index + 1];
                    if (GridCipherState.first == GridCipherState.second) {
                        output[GridCipherState.index] = (char) (GridCipherState.first - key);
                        output[GridCipherState.index + 1] = (char) (GridCipherState.second - key);
                    } else {
                        GridCipherState.firstRow = GridCipherState.first / width;
                        GridCipherState.firstCol = GridCipherState.first % width;
                        GridCipherState.secondRow = GridCipherState.second / width;
                        GridCipherState.secondCol = GridCipherState.second % width;
                        if (GridCipherState.firstCol == GridCipherState.secondCol) {
                            GridCipherState.firstRow = (GridCipherState.firstRow + width - 1) % width;
                            GridCipherState.secondRow = (GridCipherState.secondRow + width - 1) % width;
                            int firstCell = GridCipherState.firstRow * width + GridCipherState.firstCol;
                            int secondCell = GridCipherState.secondRow * width + GridCipherState.secondCol;
                            int target = GridCipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        } else if (GridCipherState.firstRow == GridCipherState.secondRow) {
                            GridCipherState.firstCol = (GridCipherState.firstCol + width - 1) % width;
                            GridCipherState.secondCol = (GridCipherState.secondCol + width - 1) % width;
                            int firstCell = GridCipherState.firstRow * width + GridCipherState.firstCol;
                            int secondCell = GridCipherState.secondRow * width + GridCipherState.secondCol;
                            int target = GridCipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        } else {
                            int firstCell = GridCipherState.firstRow * width + GridCipherState.secondCol;
                            int secondCell = GridCipherState.secondRow * width + GridCipherState.firstCol;
                            int target = GridCipherState.index;
                            output[target] = table[firstCell];
                            output[target + 1] = table[secondCell];
                        }
                    }
                    GridCipherState.index += 2;
                }
            }
            for (; limit < length; limit++) {
                output[limit] ^= 0X359A;
            }
            result = new String(output);
        }
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
