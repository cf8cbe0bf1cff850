/*
 * Declares keyed reads with a caller-supplied default and whole-map access.
 */
package com.evdedex.messaging.wm.core;

import java.util.Map;

public interface ValueReader {
        Object readValue(String key, Object def);
        Map getAllValues();
        boolean containsValue(String key);
    }
