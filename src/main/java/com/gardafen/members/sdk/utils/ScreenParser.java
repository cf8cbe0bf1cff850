/*
 * Builds Screen objects from the server's JSON screen descriptions. parseScreenJson fills a
 * Screen, calls itself for child screens with the new screen as parent, and passes each field
 * array to parseFields. parseFields calls parseField for each element, and parseField uses
 * parseAction and the private link and string-list helpers. While parsing, every part gets a
 * back-reference to its owner (field to screen, option and link to field, action to field and
 * screen, conditional to screen). Missing keys take defaults from the opt* getters instead of
 * throwing, so incomplete JSON still yields objects.
 */
package com.gardafen.members.sdk.utils;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's screen descriptions. A screen object has name, identifier, os_controller,
 * title, bar_color, background_color, background_image, progress, save_screen, params, db_params,
 * fields, footer_fields, hidden_fields, conditionals, child_screens, dialogs, action and
 * screen_data; a field has name, type, title, text, placeholder, color, text_color, image,
 * accessibility_label, request_key, top_margin, padding {top,left,bottom,right}, params, options,
 * links, action and field_data; an action has type, value, data, pre_navigation, post_navigation,
 * needs_validation and tracking_key.
 */
public final class ScreenParser {

    private ScreenParser() {
    }

    /**
     * The screen described by json, or null when it has no name. A screen whose min_version is
     * above buildVersion is skipped (null) too.
     */
    public static Screen parseScreenJson(JSONObject json, Screen parent, int buildVersion) {
        // optString gives "" for a missing key, so a screen with no name or an empty name yields
        // null, and so does a non-object child array element passed in as null.
        if (json == null || json.optString("name").isEmpty()) return null;
        int minVersion = json.optInt("min_version", 0);
        // A buildVersion of 0 or less turns the check off. For example, min_version 5 with
        // buildVersion 4 gives null, while buildVersion 0 keeps the screen.
        if (buildVersion > 0 && minVersion > buildVersion) return null;

        Screen s = new Screen();
        s.name = json.optString("name");
        s.identifier = json.optString("identifier", s.name);
        s.osController = json.optString("os_controller", "BaseViewController");
        s.title = json.optString("title");
        s.barColor = json.optString("bar_color");
        s.backgroundColor = json.optString("background_color");
        s.backgroundImage = json.optString("background_image");
        s.progress = json.optInt("progress", 0);
        s.saveScreen = json.optBoolean("save_screen");
        // Uses the explicit hash_code when present, otherwise the hash of the object's JSON text.
        s.hashCode = json.has("hash_code") ? json.optInt("hash_code") : json.toString().hashCode();
        s.params = strings(json.optJSONArray("params"));
        s.dbParams = strings(json.optJSONArray("db_params"));
        s.parentScreen = parent;
        JSONObject screenData = json.optJSONObject("screen_data");
        // Stored under "screen_data" because Misc.screenDataObject reads it back from that key.
        if (screenData != null) s.data.put("screen_data", screenData);

        parseFields(s.fields, json.optJSONArray("fields"), false, s, null);
        parseFields(s.footerFields, json.optJSONArray("footer_fields"), true, s, null);
        JSONArray hidden = json.optJSONArray("hidden_fields");
        if (hidden != null) {
            for (int i = 0; i < hidden.length(); i++) {
                // Parsed one by one rather than through parseFields so that screenHiddenFields can
                // be set on each field. parseField does not add the field to the list it is given.
                Field f = parseField(hidden.optJSONObject(i), s.hiddenFields, false, s, null);
                if (f == null) continue;
                f.screenHiddenFields = s;
                s.hiddenFields.add(f);
            }
        }
        JSONArray conditionals = json.optJSONArray("conditionals");
        if (conditionals != null) {
            for (int i = 0; i < conditionals.length(); i++) {
                JSONObject c = conditionals.optJSONObject(i);
                if (c == null) continue;
                Conditional conditional = new Conditional();
                conditional.fieldName = c.optString("field_name");
                // A conditional without a type compares with "equal".
                conditional.type = c.optString("type", "equal");
                conditional.value = c.optString("value");
                conditional.screen = s;
                // The conditional's fields belong to screen s and also point back to this
                // conditional.
                parseFields(conditional.fields, c.optJSONArray("fields"), false, s, conditional);
                s.conditionals.add(conditional);
            }
        }
        JSONArray children = json.optJSONArray("child_screens");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                // The same buildVersion is passed down, so version filtering applies at every
                // depth. Children that come back null are dropped.
                Screen child = parseScreenJson(children.optJSONObject(i), s, buildVersion);
                if (child != null) s.childScreens.add(child);
            }
        }
        JSONArray dialogs = json.optJSONArray("dialogs");
        if (dialogs != null) {
            for (int i = 0; i < dialogs.length(); i++) {
                JSONObject d = dialogs.optJSONObject(i);
                if (d == null) continue;
                TDDialog dialog = new TDDialog();
                dialog.setName(d.optString("name"));
                dialog.setTransition(d.optString("transition", "none"));
                // Without these keys a dialog has transition "none" and duration 200.
                dialog.setDuration(d.optLong("duration", 200L));
                dialog.setData(d.optJSONObject("data"));
                dialog.setScreen(s);
                ArrayList<Field> fields = new ArrayList<>();
                parseFields(fields, d.optJSONArray("fields"), false, s, null);
                dialog.setFields(fields);
                s.dialogs.add(dialog);
            }
        }
        JSONObject action = json.optJSONObject("action");
        if (action != null) {
            s.action = parseAction(action);
            // parseAction knows nothing of its owner, so the back-reference is set here, after it
            // returns.
            s.action.screen = s;
        }
        return s;
    }

    /** Adds the fields of the array to the list (footer fields when footer is true). */
    public static void parseFields(ArrayList<Field> list, JSONArray array, boolean footer, Screen screen,
                                   Conditional conditional) {
        // A missing array leaves the list unchanged.
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            // Non-object elements come back null and are skipped, so the list can end up shorter
            // than the array.
            Field f = parseField(array.optJSONObject(i), list, footer, screen, conditional);
            if (f != null) list.add(f);
        }
    }

    /** The field described by json (not added to the list), or null for a non-object. */
    public static Field parseField(JSONObject json, List<Field> list, boolean footer, Screen screen,
                                   Conditional conditional) {
        if (json == null) return null;
        Field f = new Field();
        f.name = json.optString("name");
        f.type = json.optString("type");
        f.title = json.optString("title");
        f.text = json.optString("text");
        f.placeholder = json.optString("placeholder");
        f.color = json.optString("color");
        f.textColor = json.optString("text_color");
        f.image = json.optString("image");
        // Null when the key is absent, which keeps "no label" apart from an empty label.
        f.accessibilityLabel = json.has("accessibility_label") ? json.optString("accessibility_label") : null;
        // The request key falls back to the field name.
        f.requestKey = json.optString("request_key", f.name);
        f.topMargin = json.optInt("top_margin", 0);
        f.params = strings(json.optJSONArray("params"));
        f.screen = screen;
        // screenFooter is set only for footer fields; screen is set for every field.
        f.screenFooter = footer ? screen : null;
        f.conditional = conditional;
        JSONObject padding = json.optJSONObject("padding");
        if (padding != null) {
            // The JSON side names are mapped into left, top, right, bottom argument order. A
            // missing side is 0.
            f.padding.set((float) padding.optDouble("left", 0), (float) padding.optDouble("top", 0),
                    (float) padding.optDouble("right", 0), (float) padding.optDouble("bottom", 0));
        }
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.optJSONObject(i);
                if (o == null) continue;
                FieldOption option = new FieldOption();
                option.name = o.optString("name");
                option.text = o.optString("text");
                // An option without a value uses its name as the value.
                option.value = o.optString("value", option.name);
                option.selected = o.optBoolean("selected");
                option.field = f;
                option.links = links(o.optJSONArray("links"), f);
                f.options.add(option);
            }
        }
        // These links belong to the field's title; Misc.setLinks looks up each link string inside
        // that title.
        f.links = links(json.optJSONArray("links"), f);
        JSONObject action = json.optJSONObject("action");
        if (action != null) {
            f.action = parseAction(action);
            f.action.field = f;
            f.action.screen = screen;
        }
        JSONObject fieldData = json.optJSONObject("field_data");
        if (fieldData != null) f.data.put("field_data", fieldData);
        return f;
    }

    public static Action parseAction(JSONObject json) {
        Action a = new Action();
        // A null input returns an empty Action with default values instead of null, so callers can
        // set action.field or action.screen without a check.
        if (json == null) return a;
        a.type = json.optString("type");
        a.value = json.optString("value");
        a.trackingKey = json.optString("tracking_key");
        a.needsValidation = json.optBoolean("needs_validation");
        a.preNavigation = strings(json.optJSONArray("pre_navigation"));
        a.postNavigation = strings(json.optJSONArray("post_navigation"));
        a.data = json.optJSONObject("data");
        return a;
    }

    private static ArrayList<Link> links(JSONArray array, Field field) {
        ArrayList<Link> links = new ArrayList<>();
        if (array == null) return links;
        for (int i = 0; i < array.length(); i++) {
            JSONObject l = array.optJSONObject(i);
            if (l == null) continue;
            Link link = new Link();
            link.string = l.optString("string");
            // url stays null when the key is absent; Misc.setLinks then leaves a tap without
            // effect.
            link.url = l.has("url") ? l.optString("url") : null;
            link.field = field;
            links.add(link);
        }
        return links;
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array == null) return list;
        // Each element is stored as its text form, so numbers in the array become strings.
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
