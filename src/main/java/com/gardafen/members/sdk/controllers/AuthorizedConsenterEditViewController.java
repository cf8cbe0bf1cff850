/*
 * Edits an authorized consenter. Before the base setup, setupScreenWithData fills the name and
 * phone fields from screen_data.selectedData and passes non_member_id on as a hidden parameter.
 * buildURLRequest splits the phone into an area code and a local number. A successful save pops
 * the screen after the base success handling.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;

import java.util.HashMap;

import org.json.JSONObject;

public final class AuthorizedConsenterEditViewController extends BaseViewController {

    public void actionSuccessCompletion(URLResponse response) {
        super.actionSuccessCompletion(response);
        mainAct.navigationController.popScreen(true, false, null);
    }

    public void setupScreenWithData(Screen s) {

        // selectedData is read only when screen_data is a JSON object. Otherwise the fields keep
        // their own text and no hidden id is added.
        Object rawScreenData = s.data.get("screen_data");
        JSONObject screenData = null;
        if (rawScreenData != null && rawScreenData instanceof JSONObject) {
            screenData = ((JSONObject) rawScreenData).optJSONObject("selectedData");
        }
        if (screenData != null) {

            HashMap<String, String> hiddenParams = new HashMap<>();

            for (Field currentField : s.fields) {
                if (currentField.name.equals("first_nm")) {
                    // optString returns an empty string for missing keys, so a missing entry
                    // blanks the field text instead of leaving it unchanged.
                    currentField.text = screenData.optString("first_nm");
                }
                if (currentField.name.equals("last_nm")) {
                    currentField.text = screenData.optString("last_nm");
                }
                if (currentField.name.equals("phone_number")) {
                    // The phone field is filled from the home_phone key, not from a phone_number
                    // key.
                    currentField.text = screenData.optString("home_phone");
                }


            }
            if (screenData.has("non_member_id")) {
                hiddenParams.put("non_member_id", screenData.optString("non_member_id"));
                addHiddenFields(hiddenParams);
            }
        }
        // The base setup runs only after the field texts and hidden fields are set.
        super.setupScreenWithData(s);

    }

    public URLRequest buildURLRequest() {

        URLRequest cURL = super.buildURLRequest();
        Object object = cURL.params.get("phone_number");
        if (object != null && object instanceof String) {

            // Example: a cleaned value of "5551234567" gives area_code "555" and phone_number
            // "1234567". A cleaned value shorter than 10 characters leaves phone_number as entered
            // and adds no area_code.
            String tempPhone = Misc.removeSpecialPhoneNumberCharacters((String) object);

            if (tempPhone.length() >= 10) {
                String areaCodeValue = tempPhone.substring(0, 3);
                String currentPhone = tempPhone.substring(3, tempPhone.length());
                cURL.params.put("area_code", areaCodeValue);
                cURL.params.put("phone_number", currentPhone);
            }
        }

        return cURL;
    }
}
