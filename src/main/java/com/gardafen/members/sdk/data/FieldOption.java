package com.gardafen.members.sdk.data;

import android.view.View;

import java.util.ArrayList;

/**
 * One choice of a field (a drop-down entry, a check box, a segment): its name, shown text, value
 * and whether it is selected.
 */
public class FieldOption {

    public String name = "";
    public String text = "";
    public String value = "";
    public boolean selected;
    public ArrayList<Link> links = new ArrayList<>();

    /** Owning field. */
    public Field field;

    /** The view built for this option, if any. */
    public View view;

    public FieldOption() {
    }

    FieldOption copy(Field owner) {
        FieldOption o = new FieldOption();
        o.name = name;
        o.text = text;
        o.value = value;
        o.selected = selected;
        o.field = owner;
        for (Link l : links) {
            Link c = new Link();
            c.string = l.string;
            c.url = l.url;
            c.field = owner;
            o.links.add(c);
        }
        return o;
    }
}
