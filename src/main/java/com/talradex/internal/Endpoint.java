/*
 * Holder for one read-write string value.
 */
package com.talradex.internal;

public interface Endpoint {
    String getValue();

    void setValue(String value);
}
