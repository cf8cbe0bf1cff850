package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * One server-described screen: its name and identifier, the controller that shows it
 * (osController), its fields, footer fields, hidden fields and conditionals, the TDScreenOption
 * flags in params, and the screen action. Screens are kept in ApiInstance.data; a controller gets a
 * copy of one (loadScreenByName, loadScreenByIdentifier).
 */
@Table(name = "screens")
public class Screen extends Model {

    @Column(name = "name")
    public String name = "";

    @Column(name = "identifier")
    public String identifier = "";

    @Column(name = "osController")
    public String osController = "";

    @Column(name = "title")
    public String title = "";

    @Column(name = "barColor")
    public String barColor = "";

    @Column(name = "backgroundColor")
    public String backgroundColor = "";

    @Column(name = "backgroundImage")
    public String backgroundImage = "";

    @Column(name = "progress")
    public int progress;

    @Column(name = "hashCode")
    public int hashCode;

    @Column(name = "saveScreen")
    public boolean saveScreen;

    @Column(name = "data")
    public byte[] dbData;

    public ArrayList<String> params = new ArrayList<>();
    public ArrayList<String> dbParams = new ArrayList<>();
    public ArrayList<Field> fields = new ArrayList<>();
    public ArrayList<Field> footerFields = new ArrayList<>();
    public ArrayList<Field> hiddenFields = new ArrayList<>();
    public ArrayList<Conditional> conditionals = new ArrayList<>();
    public ArrayList<Screen> childScreens = new ArrayList<>();
    public ArrayList<TDDialog> dialogs = new ArrayList<>();
    public Screen parentScreen;
    public Action action;
    public HashMap<String, Object> data = new HashMap<>();

    /** The controller (or other object) the screen reports to. */
    public Object delegate;

    /** The controller that opened this screen as a modal. */
    public Object modalDelegate;

    public Screen() {
        super();
    }

    public ArrayList<Field> dbFields() {
        return new ArrayList<>(getMany(Field.class, "screen"));
    }

    /** First field (then footer field, then hidden field) with that name, or null. */
    public Field fieldForFieldName(String fieldName) {
        Field f = Field.getFieldByName(fields, fieldName);
        if (f == null) f = Field.getFieldByName(footerFields, fieldName);
        if (f == null) f = Field.getFieldByName(hiddenFields, fieldName);
        return f;
    }

    /** A copy of the screen and all it holds, so a controller can change it freely. */
    public Screen deepCopy(Screen parent) {
        Screen s = new Screen();
        s.name = name;
        s.identifier = identifier;
        s.osController = osController;
        s.title = title;
        s.barColor = barColor;
        s.backgroundColor = backgroundColor;
        s.backgroundImage = backgroundImage;
        s.progress = progress;
        s.hashCode = hashCode;
        s.saveScreen = saveScreen;
        s.params = new ArrayList<>(params);
        s.dbParams = new ArrayList<>(dbParams);
        s.data = new HashMap<>(data);
        s.parentScreen = parent;
        for (Field f : fields) s.fields.add(f.deepCopy(s.fields, s, null, null, null));
        for (Field f : footerFields) s.footerFields.add(f.deepCopy(s.footerFields, s, s, null, null));
        for (Field f : hiddenFields) s.hiddenFields.add(f.deepCopy(s.hiddenFields, s, null, s, null));
        for (Conditional c : conditionals) {
            Conditional nc = new Conditional();
            nc.fieldName = c.fieldName;
            nc.type = c.type;
            nc.value = c.value;
            nc.screen = s;
            for (Field f : c.fields) nc.fields.add(f.deepCopy(nc.fields, s, null, null, nc));
            s.conditionals.add(nc);
        }
        for (Screen child : childScreens) s.childScreens.add(child.deepCopy(s));
        for (TDDialog d : dialogs) s.dialogs.add(d.deepCopy(s));
        s.action = action == null ? null : action.copy(null, s);
        return s;
    }

    /**
     * The controller for the stored screen with that name, holding a copy of it; null when no such
     * screen is stored.
     */
    public static BaseViewController loadScreenByName(ActivityBase activity, String name) {
        Screen screen = ApiInstance.data == null ? null : ApiInstance.data.getScreenByName(name);
        return controllerFor(activity, screen, null, null, null);
    }

    /**
     * The controller for the stored screen with that identifier, holding a copy of it, the request
     * it continues and the response that brought it; the action's data is put into the copy's data.
     * Null when no such screen is stored.
     */
    public static BaseViewController loadScreenByIdentifier(ActivityBase activity, String identifier,
                                                            URLRequest request, URLResponse response,
                                                            JSONObject actionData) {
        Screen screen = ApiInstance.data == null ? null : ApiInstance.data.getScreenByIdentifier(identifier);
        return controllerFor(activity, screen, request, response, actionData);
    }

    private static BaseViewController controllerFor(ActivityBase activity, Screen screen, URLRequest request,
                                                    URLResponse response, JSONObject actionData) {
        if (screen == null) return null;
        BaseViewController vc = activity.getControllerForName(screen.osController);
        if (vc == null) {
            Logger.TDLogE(Screen.class, "no controller for " + screen.osController);
            return null;
        }
        Screen copy = screen.deepCopy(screen.parentScreen);
        if (actionData != null) {
            try {
                copy.data.putAll(JSON.toMap(actionData));
            } catch (org.json.JSONException e) {
                Logger.TDLogE(Screen.class, "action data: " + e.getMessage());
            }
        }
        vc.screenData = copy;
        vc.activity = activity;
        if (activity instanceof MainActivity) vc.mainAct = (MainActivity) activity;
        if (request != null) vc.urlRequest = request;
        vc.urlResponse = response;
        return vc;
    }
}
