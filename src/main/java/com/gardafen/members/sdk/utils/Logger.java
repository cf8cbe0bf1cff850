package com.gardafen.members.sdk.utils;

import android.util.Log;

/**
 * The SDK's log: each line is tagged with the simple name of the class that writes it (the object
 * itself, or a Class for static code).
 */
public final class Logger {

    private static final String PREFIX = "Gardafen.";

    private Logger() {
    }

    private static String tag(Object source) {
        if (source == null) return PREFIX + "?";
        Class<?> c = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = c.getSimpleName();
        if (name.isEmpty()) name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
        return PREFIX + name;
    }

    public static void TDLogI(Object source, String message) {
        Log.i(tag(source), String.valueOf(message));
    }

    public static void TDLogW(Object source, String message) {
        Log.w(tag(source), String.valueOf(message));
    }

    public static void TDLogE(Object source, String message) {
        Log.e(tag(source), String.valueOf(message));
    }
}
