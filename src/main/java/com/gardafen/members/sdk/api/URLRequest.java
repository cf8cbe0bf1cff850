/*
 * Holds a request URL and a mutable parameter map that callers fill before sending. Parameters
 * come either from a JSON object through populateParams or from the input fields of a
 * BaseViewController through addParamsFromBaseViewController. copy gives a separate URL and map,
 * so one request can be varied without changing another.
 */
package com.gardafen.members.sdk.api;

import android.view.View;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class URLRequest {
    public String url;
    public HashMap<String, Object> params;

    public URLRequest() {
        url     = "";
        params  = new HashMap();
    }
    /**
     * The new map holds the same key-value pairs but is a separate map, so adding or removing keys
     * on the copy leaves this request unchanged; the values themselves are shared.
     */
    public URLRequest copy() {
        URLRequest copy = new URLRequest();
        copy.url     = new String(url);
        copy.params  = new HashMap(params);
        return copy;
    }
    /**
     * Merges the converted JSON into params, overwriting keys already present; a null object is
     * ignored, and a conversion failure leaves params as it was.
     */
    public void populateParams(JSONObject jo) {
        if (jo == null) { return; }
        try {
            HashMap map = JSON.toMap(jo);
            params.putAll(map);
        } catch (Exception ex) { }
    }
    public void addParamsFromBaseViewController(final BaseViewController controller) {
        // For each field handler, the value comes from the field's view cast to FieldValueHandler.
        // Map values are merged in directly, treatment JSON is accumulated per key, and any other
        // value goes under requestKey, or under the field name when requestKey is empty.
        for (Map.Entry entry : controller.fields.entrySet()) {
            // check the value is of type FieldValueHandler
            if (!(entry.getValue() instanceof FieldValueHandler)) { continue; }
            // get the Field associated with the cell
            Field f = ((FieldValueHandler) entry.getValue()).getField();
            if (f == null || f.view == null) { continue; }
            Object fieldValue = ((FieldValueHandler) f.view).getFieldValue();
            if (fieldValue == null) { continue; }
            if (fieldValue instanceof HashMap) {
                params.putAll((HashMap<String, Object>) fieldValue);
                continue;
            }

            // Treatment values are collected into lists so several treatment fields can share a
            // key: two fields giving {"drug": x} and {"drug": y} end up as params["drug"] = [x,
            // y].
            if (fieldValue instanceof JSONObject && f.params.contains("TDFieldOptionIsTreatment")) {
                try {
                    HashMap map = JSON.toMap((JSONObject) fieldValue);
                    Iterator iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (params.containsKey(key)) {
                            ArrayList<Object> list = (ArrayList<Object>) params.get(key);
                            list.add(map.get(key));
                            params.put(key, list);
                        } else {
                            ArrayList<Object> list = new ArrayList<>();
                            list.add(map.get(key));
                            params.put(key, list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (!f.requestKey.isEmpty()) {  params.put(f.requestKey, fieldValue); }
            else {
                if (f.name != null) {
                    params.put(f.name, fieldValue);
                    // An email_address field also fills email_address_confirmation with the same
                    // value.
                    if (f.name.equals("email_address")) {
                        params.put("email_address_confirmation", fieldValue);
                    }
                }
            }
        }
        /*todo: remove this block */
        if (controller.screenData.hiddenFields != null) {
            // Hidden fields are added after the visible ones and only under names not already
            // present, so a value from a visible field wins over a hidden one.
            for (Field f : controller.screenData.hiddenFields) {
                Logger.TDLogI(this, " addParamsFromBaseViewController: adding hidden field to params: " + f.name + " : " + f.text);
                if (f.name != null && !params.containsKey(f.name)) {
                    params.put(f.name, f.text);
                }
            }
        }
    }
}
