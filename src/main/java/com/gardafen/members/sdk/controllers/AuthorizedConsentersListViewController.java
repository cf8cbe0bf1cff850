/*
 * Reads the authorized_consenters array from screen_data and turns its entries into table rows
 * showing full name and home phone. setDataRows rebuilds tableRows from recentDataArray, which the
 * parent list class holds. The footer offers an add action only when the
 * AccountAuthorizedConsenterNew screen exists. Tapping it opens that screen in a new
 * AuthorizedConsenterNewViewController shown as a modal.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.rows.TableRowData;

import org.json.JSONArray;
import org.json.JSONObject;

// Authorized Consenters list
// Loads Authorized Consenters records and shows them as table rows
public final class AuthorizedConsentersListViewController extends ListViewController {

    @Override
    public void setDataRows() {
        // Returning before the clear means that a missing array keeps the existing rows.
        if (recentDataArray == null) {
            return;
        }

        tableRows.clear();

        // Entries that are not JSON objects are skipped. Example:
        // {"first_nm":"First","last_nm":"Last","home_phone":"5550100"} gives the title "First
        // Last" with that subtitle. A missing last name leaves a trailing space in the title.
        for (int i = 0; i < recentDataArray.length(); i++) {
            JSONObject currentConsenter = recentDataArray.optJSONObject(i);
            if (currentConsenter != null) {
                String title = currentConsenter.optString("first_nm") + " " + currentConsenter.optString("last_nm");
                String subtitle = currentConsenter.optString("home_phone");
                TableRowData hashMap = new TableRowData(title, subtitle, currentConsenter, this);
                tableRows.add(hashMap);
            }
        }
    }

    @Override
    public JSONArray getListData() {

        if (screenData.data.containsKey("screen_data")){
            Object object =  screenData.data.get("screen_data");
            if (object != null && object instanceof JSONObject) {
                return ((JSONObject) object).optJSONArray("authorized_consenters");
            }
        }
        // Returns null when screen_data is absent, is not a JSON object or has no
        // authorized_consenters array.
        return null;
    }

    @Override
    public String footerAddText() {
        // only offer adding when the new consenter screen exists
        String newScreenName = "AccountAuthorizedConsenterNew";
        Screen s = ApiInstance.data.getScreenByName(newScreenName);
        if (s != null) {
            return ApiInstance.activityHelper.getLocalizedString("Add an authorized consenter");
        }
        // The add text is empty when the new-consenter screen is not registered.
        return "";
    }

    @Override
    public void onFooterButtonTapped() {
        String newScreenName = "AccountAuthorizedConsenterNew";
        Screen s = ApiInstance.data.getScreenByName(newScreenName);

        // A fresh controller is made on each tap and given the looked-up screen data before it is
        // shown as a modal.
        BaseViewController newInstance = new AuthorizedConsenterNewViewController();
        newInstance.screenData = s;
        this.navigationController.showModalScreen(newInstance, null);
    }
}
