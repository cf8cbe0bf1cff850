package com.gardafen.members.sdk.data;

import android.graphics.RectF;
import android.view.View;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.gardafen.members.sdk.views.ClickActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One server-described field of a screen (a label, a text field, a button...). The type names the
 * view the controller builds for it, params hold its TDFieldOption flags, and action is run when it
 * is tapped.
 */
@Table(name = "fields")
public class Field extends Model {

    @Column(name = "name")
    public String name = "";

    @Column(name = "type")
    public String type = "";

    @Column(name = "title")
    public String title = "";

    @Column(name = "text")
    public String text = "";

    @Column(name = "placeholder")
    public String placeholder = "";

    @Column(name = "color")
    public String color = "";

    @Column(name = "textColor")
    public String textColor = "";

    @Column(name = "image")
    public String image = "";

    @Column(name = "accessibilityLabel")
    public String accessibilityLabel;

    @Column(name = "requestKey")
    public String requestKey = "";

    @Column(name = "topMargin")
    public int topMargin;

    /** Parent screen. */
    @Column(name = "screen")
    public Screen screen;

    /** Set when the field is one of a screen's footer fields. */
    public Screen screenFooter;

    /** Set when the field is one of a screen's hidden fields. */
    public Screen screenHiddenFields;

    /** Set when the field belongs to a conditional. */
    public Conditional conditional;

    @Column(name = "dialog")
    public TDDialog dialog;

    public ArrayList<String> params = new ArrayList<>();
    public ArrayList<FieldOption> options = new ArrayList<>();
    public ArrayList<Link> links = new ArrayList<>();
    public RectF padding = new RectF();
    public Action action;
    public HashMap<String, Object> data = new HashMap<>();

    /** The view built for this field, once the controller has made it. */
    public View view;
    public boolean addedToRoot;
    public ClickActionListener clickActionListener;

    public Field() {
        super();
    }

    public boolean isFooter() {
        return screenFooter != null;
    }

    public void setOnActionListener(ClickActionListener listener) {
        this.clickActionListener = listener;
    }

    /**
     * First field of the list whose name equals the given one, ignoring case; null when none does.
     */
    public static Field getFieldByName(List<Field> fields, String name) {
        if (fields == null || name == null) return null;
        for (Field f : fields) {
            if (f != null && f.name != null && f.name.equalsIgnoreCase(name)) return f;
        }
        return null;
    }

    /**
     * An unsaved copy attached to the given screen, footer, hidden-fields screen and conditional.
     * The list is where the copy will be added (the copy is not added to it here).
     */
    public Field deepCopy(List<Field> list, Screen screen, Screen screenFooter, Screen screenHiddenFields,
                          Conditional conditional) {
        Field f = new Field();
        f.name = name;
        f.type = type;
        f.title = title;
        f.text = text;
        f.placeholder = placeholder;
        f.color = color;
        f.textColor = textColor;
        f.image = image;
        f.accessibilityLabel = accessibilityLabel;
        f.requestKey = requestKey;
        f.topMargin = topMargin;
        f.screen = screen;
        f.screenFooter = screenFooter;
        f.screenHiddenFields = screenHiddenFields;
        f.conditional = conditional;
        f.params = new ArrayList<>(params);
        f.padding = new RectF(padding);
        f.data = new HashMap<>(data);
        f.links = new ArrayList<>();
        for (Link l : links) {
            Link c = new Link();
            c.string = l.string;
            c.url = l.url;
            c.field = f;
            f.links.add(c);
        }
        f.options = new ArrayList<>();
        for (FieldOption o : options) {
            f.options.add(o.copy(f));
        }
        f.action = action == null ? null : action.copy(f, screen);
        return f;
    }
}
