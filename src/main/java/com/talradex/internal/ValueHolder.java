package com.talradex.internal;

/**
 * A config or score entry that hands out its one value.
 */
public interface ValueHolder {
    Object getValue();
}
