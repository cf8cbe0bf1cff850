package com.evdedex.infra.model;

/**
 * A quick reply offered with a welcome message: the text on its button and the value sent when it
 * is picked.
 */
public class MessageOption {
    private final String displayText;
    private final String value;

    public MessageOption(String value, String displayText) {
        this.displayText = displayText;
        this.value = value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "MessageOption{" + displayText + "=" + value + "}";
    }
}
