/*
 * Holds a welcome message and its display settings. The text is fixed at construction, and the
 * options, per-row count and frequency are changed through setters. MessageFrequency.fromOrdinal
 * turns a stored number back into a frequency.
 */
package com.evdedex.infra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The message a conversation opens with, its quick replies, how many quick replies share a row and
 * how often it is shown.
 */
public class LPWelcomeMessage {
    public enum MessageFrequency {
        FIRST_TIME_CONVERSATION,
        EVERY_CONVERSATION;

        /** An unknown ordinal gives FIRST_TIME_CONVERSATION. */
        public static MessageFrequency fromOrdinal(int ordinal) {
            // Example: ordinal 1 gives EVERY_CONVERSATION, while -1 or 2 fall back to
            // FIRST_TIME_CONVERSATION.
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : FIRST_TIME_CONVERSATION;
        }
    }

    private final String welcomeMessage;
    /**
     * Defaults until set: no options, one option per row, shown only in a first conversation.
     */
    private List<MessageOption> messageOptions = new ArrayList<>();
    private int numberOfItemsPerRow = 1;
    private MessageFrequency messageFrequency = MessageFrequency.FIRST_TIME_CONVERSATION;

    public LPWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this message.
     */
    public List<MessageOption> getMessageOptions() {
        return messageOptions;
    }

    public void setMessageOptions(List<MessageOption> messageOptions) {
        // Copies the given list, so later changes to the caller's list do not show here; a null
        // list throws NullPointerException.
        this.messageOptions = new ArrayList<>(messageOptions);
    }

    public int getNumberOfItemsPerRow() {
        return numberOfItemsPerRow;
    }

    public void setNumberOfItemsPerRow(int numberOfItemsPerRow) {
        // Stored as given, with no check that the value is one or more.
        this.numberOfItemsPerRow = numberOfItemsPerRow;
    }

    public MessageFrequency getMessageFrequency() {
        return messageFrequency;
    }

    public void setMessageFrequency(MessageFrequency messageFrequency) {
        this.messageFrequency = messageFrequency;
    }

    @Override
    public String toString() {
        // Prints the options with MessageOption.toString, in "displayText=value" form.
        return "LPWelcomeMessage{" + welcomeMessage + ", options=" + messageOptions + ", perRow=" + numberOfItemsPerRow + ", " + messageFrequency + "}";
    }
}
