package com.talradex.internal;

import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotReadyException implements APIGuard$Callback {
    private static int slotCounter;

    private static int rotationState = 1;

    private static char[] tableData = {};

    private volatile boolean blocked;

    private APIGuard$Callback.AGRequest minLevel;

    private EntryBuffer<Pair<String, Number>> buffer;

    private String lastKey;

    private int entryCount;

    private long lastTimestamp;

    public NotReadyException() {
        this((byte) 0);
    }

    private NotReadyException(byte b) {
        this.lastKey = transformRequest.getUrl.getBody.getHeaders();
        this.entryCount = 0;
        this.lastTimestamp = 0L;
        this.minLevel = APIGuard$Callback.AGRequest.getBody;
        this.blocked = false;
        this.buffer = new EntryBuffer<>(20);
    }

    @Override
    public final void getUrl(APIGuard$Callback.AGRequest level) {
        int state = rotationState;
        int clock = state + 39;
        slotCounter = clock % 128;
        boolean b = clock % 2 != 0;
        this.minLevel = level;
        if (b) {
            throw new ArithmeticException("/ by zero");
        }
        state += 119;
        slotCounter = state % 128;
    }

    @Override
    public final void AGRequest(log entry) {
        int clock = rotationState + 59;
        slotCounter = clock % 128;
        boolean b = clock % 2 != 0;
        if (!b) {
            if (this.blocked) {
                int clock2 = slotCounter + 19;
                rotationState = clock2 % 128;
                return;
            }
        } else {
            throw new ArithmeticException("/ by zero");
        }
        // only entries at or below the configured level are stored
        if (entry.getHeaders.compareTo(this.minLevel) <= 0) {
            this.store(entry.AGRequest, entry.getMethod, entry.getBody);
            return;
        }
        int clock2 = slotCounter + 19;
        rotationState = clock2 % 128;
    }

    public final void unblock() {
        int clock = rotationState + 113;
        slotCounter = clock % 128;
        this.blocked = clock % 2 != 0;
        int clock2 = rotationState + 91;
        slotCounter = clock2 % 128;
    }

    public final void block() {
        int clock = rotationState + 53;
        slotCounter = clock % 128;
        this.blocked = true;
    }

    public final String toJson() throws JSONException {
        final JSONArray element = new JSONArray();
        for (final Pair<String, Number> pair : this.getEntries(false)) {
            final JSONObject value = new JSONObject();
            value.put(decodeText("\u0001\u0001", false, new int[0]).intern(), pair.first);
            value.put(decodeText("\u0001\u0001", true, new int[0]).intern(), pair.second);
            element.put(value);
            int clock = slotCounter + 23;
            rotationState = clock % 128;
        }
        final String string = element.toString();
        int clock = slotCounter + 57;
        rotationState = clock % 128;
        if (clock % 2 != 0) {
            return string;
        }
        throw new NullPointerException();
    }

    public final synchronized List<Pair<String, Number>> getEntries(boolean clear) {
        int clock = rotationState + 83;
        slotCounter = clock % 128;
        if (clock % 2 == 0) {
            List<Pair<String, Number>> list = this.buffer.getHeaders();
            Collections.reverse(list);
            if (clear) {
                this.buffer.getUrl();
                int clock2 = rotationState + 75;
                slotCounter = clock2 % 128;
            }
            int clock3 = rotationState + 93;
            slotCounter = clock3 % 128;
            return list;
        }
        Collections.reverse(this.buffer.getHeaders());
        throw new NullPointerException();
    }

    public final String getLastKey() {
        int state = slotCounter;
        int clock = state + 15;
        rotationState = clock % 128;
        String lastKey = this.lastKey;
        int clock2 = state + 91;
        rotationState = clock2 % 128;
        return lastKey;
    }

    public final int getEntryCount() {
        int clock = rotationState + 15;
        slotCounter = clock % 128;
        int n;
        if (clock % 2 != 0) {
            n = 0;
        } else {
            n = 1;
        }
        if (n != 0) {
            return this.entryCount;
        }
        throw new NullPointerException();
    }

    public final long getLastTimestamp() {
        int state = slotCounter;
        int clock = state + 89;
        rotationState = clock % 128;
        final long lastTimestamp = this.lastTimestamp;
        int clock2 = state + 1;
        rotationState = clock2 % 128;
        if (clock2 % 2 != 0) {
            return lastTimestamp;
        }
        throw new NullPointerException();
    }

    private String buildKey(String s, String s2) {
        final StringBuilder sb = new StringBuilder();
        String s3 = "";
        if (s2 == null) {
            s2 = "";
        }
        String str;
        if (TextUtils.isEmpty(s)) {
            str = "";
        } else {
            int clock = slotCounter + 35;
            rotationState = clock % 128;
            // keep only the trailing characters that fit the level's limit
            final int maxLength = this.maxLength();
            String substring = s;
            if (s.length() > maxLength) {
                substring = s.substring(s.length() - maxLength);
            }
            str = substring;
        }
        if (!TextUtils.isEmpty(str)) {
            int clock = rotationState + 107;
            slotCounter = clock % 128;
            if (clock % 2 != 0) {
                TextUtils.isEmpty(s2);
                throw new NullPointerException();
            }
            if (!TextUtils.isEmpty(s2)) {
                s3 = decodeText("", true, new int[0]).intern();
            }
        }
        return sb.append(s2).append(s3).append(str).toString();
    }

    private int maxLength() {
        int clock = rotationState + 105;
        slotCounter = clock % 128;
        if (this.minLevel.compareTo(APIGuard$Callback.AGRequest.getUrl) < 0) {
            int clock2 = slotCounter + 33;
            rotationState = clock2 % 128;
            if (clock2 % 2 != 0) {
                return 100;
            }
            throw new NullPointerException();
        }
        int clock2 = rotationState + 77;
        slotCounter = clock2 % 128;
        return 300;
    }

    private synchronized void store(String key, String key2, long lastTimestamp) {
        final String key3 = this.buildKey(key, key2);
        if (TextUtils.isEmpty(key3)) {
            return;
        }
        this.buffer.getBody(new Pair<String, Number>(key3, Long.valueOf(lastTimestamp)));
        if (key2.equals(this.lastKey)) {
            ++this.entryCount;
            int clock = rotationState + 75;
            slotCounter = clock % 128;
        } else {
            this.entryCount = 1;
            this.lastKey = key2;
            int clock = rotationState + 45;
            slotCounter = clock % 128;
        }
        this.lastTimestamp = lastTimestamp;
    }

    private static String decodeText(String s, boolean b, int[] array) {
        try {
            final byte[] array2 = (s != null) ? s.getBytes("ISO-8859-1") : null;
            synchronized (setFitsSystemWindows.getBody) {
                final int n = array[0];
                final int n2 = array[1];
                final int n3 = array[2];
                final int n4 = array[3];
                final char[] array3 = new char[n2];
                System.arraycopy(NotReadyException.tableData, n, array3, 0, n2);
                char[] array4 = array3;
                if (array2 != null) {
                    array4 = new char[n2];
                    setFitsSystemWindows.getUrl = 0;
                    char c = '\0';
                    while (setFitsSystemWindows.getUrl < n2) {
                        final int index = setFitsSystemWindows.getUrl;
                        if (array2[index] == 1) {
                            array4[index] = (char) ((array3[index] << 1) + 1 - c);
                        } else {
                            array4[index] = (char) ((array3[index] << 1) - c);
                        }
                        c = array4[index];
                        setFitsSystemWindows.getUrl = index + 1;
                    }
                }
                if (n4 > 0) {
                    final char[] array5 = new char[n2];
                    System.arraycopy(array4, 0, array5, 0, n2);
                    System.arraycopy(array5, 0, array4, n2 - n4, n4);
                    System.arraycopy(array5, n4, array4, 0, n2 - n4);
                }
                char[] array6;
                if (b) {
                    final char[] array7 = new char[n2];
                    setFitsSystemWindows.getUrl = 0;
                    while (setFitsSystemWindows.getUrl < n2) {
                        array7[setFitsSystemWindows.getUrl] = array4[n2 - setFitsSystemWindows.getUrl - 1];
                        setFitsSystemWindows.getUrl = setFitsSystemWindows.getUrl + 1;
                    }
                    array6 = array7;
                } else {
                    array6 = array4;
                }
                if (n3 > 0) {
                    setFitsSystemWindows.getUrl = 0;
                    while (setFitsSystemWindows.getUrl < n2) {
                        array6[setFitsSystemWindows.getUrl] -= array[2];
                        setFitsSystemWindows.getUrl = setFitsSystemWindows.getUrl + 1;
                    }
                }
                return new String(array6);
            }
        } catch (UnsupportedEncodingException ex) {
            throw sneakyThrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
