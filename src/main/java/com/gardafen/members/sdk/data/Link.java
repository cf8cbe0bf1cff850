package com.gardafen.members.sdk.data;

/**
 * A part of a field's title that is a link: the text that shows it and the URL it opens
 * ("http://bold" marks text shown in bold).
 */
public class Link {

    public String string = "";
    public String url;

    /** Owning field. */
    public Field field;

    public Link() {
    }
}
