package com.gardafen.members.sdk.data;

import java.util.ArrayList;

/**
 * Fields shown only while the field named fieldName compares to value by type ("equal",
 * "notEqual"...); value may hold several choices separated by "|".
 */
public class Conditional {

    public String fieldName = "";
    public String type = "";
    public String value = "";
    public ArrayList<Field> fields = new ArrayList<>();

    /** Owning screen. */
    public Screen screen;

    public Conditional() {
    }
}
