/*
 * Turns a JSON array of pharmacies into Pharmacy objects and then into table rows for a list
 * screen. setDataRows reads the inherited recentDataArray through setPharmaciesList, which clears
 * and refills pharmaciesList using getPharmacyFromJson for each entry, and then rebuilds tableRows
 * from that list. getListData supplies the raw array from the "pharmacies" key of the screen's
 * "screen_data". pharmaciesList and tableRows are kept in the same order, and removePharmacy
 * updates both before it reloads the table. The footer button opens the "PharmacyAddSearch" screen
 * as a modal, with this controller as its delegate.
 */
package com.gardafen.members.sdk.controllers;

import android.content.Context;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Pharmacy;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.Misc;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PharmacyListViewController
        extends ListViewController
{
    /**
     * Parsed pharmacies in the same order as tableRows; hasMoreResults and removePharmacy both
     * read it, so it must be refilled whenever the rows are rebuilt.
     */
    private ArrayList<Pharmacy> pharmaciesList = new ArrayList<>();

    /**
     * Builds one row per parsed pharmacy, in array order, from the storeName, addressString and
     * raw JSON; accessibility labels are skipped while automated testing is on.
     */
    public void setDataRows() {
        setPharmaciesList(mainAct, recentDataArray, pharmaciesList);

        tableRows.clear();

        for (Pharmacy pharmacy : pharmaciesList) {
            TableRowData tableRowData =
                    new TableRowData(pharmacy.storeName, pharmacy.addressString,
                            pharmacy.rawData, this);

            tableRowData.is24hr = pharmacy.is24hr;

            if (!ApiInstance.isAutomatedTesting) {
                tableRowData.applyAccessibilityLabel(pharmacy);
            }

            tableRows.add(tableRowData);
        }
    }

    /**
     * Clears the caller's list before anything else, so a null array leaves it empty rather than
     * stale.
     */
    public static void setPharmaciesList(Context context,
            JSONArray pharmacyDataJsonArray,
            ArrayList<Pharmacy> pharmaciesList)
    {
        pharmaciesList.clear();

        if (pharmacyDataJsonArray == null) {
            return;
        }

        for (int i = 0; i < pharmacyDataJsonArray.length(); i++) {
            JSONObject pharmacyListDataJson = pharmacyDataJsonArray.optJSONObject(i);

            // optJSONObject returns null for entries that are not JSON objects, so those entries
            // are skipped and produce no Pharmacy.
            if (pharmacyListDataJson != null) {

                Pharmacy pharmacy = getPharmacyFromJson(context, pharmacyListDataJson);

                pharmaciesList.add(pharmacy);
            }
        }
    }

    /**
     * Every optString read here yields an empty string for a missing key, so absent fields become
     * "" rather than null.
     */
    public static Pharmacy getPharmacyFromJson(Context context, JSONObject pharmacyListDataJson) {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.rawData = pharmacyListDataJson;

        pharmacy.storeName = pharmacyListDataJson.optString("pharmacy_nm");

        JSONObject address = pharmacyListDataJson.optJSONObject("address");

        if (address != null) {
            pharmacy.addressLine1 = address.optString("address_line1");
            pharmacy.addressLine2 = address.optString("address_line2");
            pharmacy.city = address.optString("city");
            pharmacy.state = address.optString("state_province");
            pharmacy.zip = address.optString("postal");
        }

        // addressLine2 is left out of the string; for example, line1 "12 Main St", city
        // "Springfield", state "IL" and zip "62701" give "12 Main St\nSpringfield, IL 62701".
        pharmacy.addressStringRaw =
                pharmacy.addressLine1 + "\n" + pharmacy.city + ", " +
                        pharmacy.state + " " + pharmacy.zip;

        // addressString is appended to, not replaced, so it carries whatever it held before plus
        // the raw string.
        pharmacy.addressString.append(pharmacy.addressStringRaw);

        String is24hr = pharmacyListDataJson.optString("twenty_four_hour_flg");
        // Only the exact value "Y" marks a 24 hour store; "y", "N" or a missing flag all give
        // false.
        pharmacy.is24hr = is24hr.equals("Y");

        JSONObject primaryPhoneJson = pharmacyListDataJson.optJSONObject("work_phone");

        if (primaryPhoneJson != null) {
            String areaCode = primaryPhoneJson.optString("area_code");
            String phoneNumber = primaryPhoneJson.optString("phone_number");
            pharmacy.primaryPhone = areaCode + phoneNumber;
            // The length check guards substring(0, 3); area "555" and number "1234567" give "(555)
            // 123-4567", while a number of four or fewer digits leaves formattedPhoneNumber unset
            // even though primaryPhone is still stored.
            if (!pharmacy.primaryPhone.isEmpty() && phoneNumber.length() > 4) {
                pharmacy.formattedPhoneNumber =
                        "(" + areaCode + ") " + phoneNumber.substring(0, 3) +
                                "-" +
                                phoneNumber.substring(3, phoneNumber.length());

            }
        }

        JSONObject faxJson = pharmacyListDataJson.optJSONObject("work_fax");

        if (faxJson != null) {
            String areaCode = faxJson.optString("area_code");
            String phoneNumber = faxJson.optString("phone_number");
            String faxNumber = areaCode + phoneNumber;
            // The fax follows the same formatting rule as the phone, but the unformatted fax
            // digits are not kept on the Pharmacy.
            if (!faxNumber.isEmpty() && phoneNumber.length() > 4) {
                pharmacy.formattedFaxNumber =
                        "(" + areaCode + ") " + phoneNumber.substring(0, 3) +
                                "-" +
                                phoneNumber.substring(3, phoneNumber.length());

            }
        }

        pharmacy.erxVendorId = pharmacyListDataJson.optString("erx_vendor_id");

        pharmacy.erxVendorCode = pharmacyListDataJson.optString("erx_vendor_code");

        pharmacy.pharmacy_id = pharmacyListDataJson.optString("pharmacy_id");

        return pharmacy;
    }

    /**
     * Only the screen named "PharmacyList" gets these fixed titles; any other screen uses the
     * inherited title.
     */
    public String listTitle(boolean noObjectsFound) {
        if (screenData.name.equals("PharmacyList")) {

            if (noObjectsFound) {
                return ApiInstance.activityHelper.getLocalizedString("You have no saved pharmacies");
            } else {
                return ApiInstance.activityHelper.getLocalizedString("Your pharmacies");
            }
        } else {
            return super.listTitle(noObjectsFound);
        }
    }

    /**
     * A "footer_text" value is used only when it is a String; any other type falls back to the
     * localized default.
     */
    public String footerAddText() {
        Object footerText = Misc.screenDataObject(screenData, "footer_text");

        if (footerText instanceof String) {
            return (String) footerText;
        }

        return ApiInstance.activityHelper.getLocalizedString("Add a Pharmacy");
    }

    @Override
    public JSONArray getListData() {
        // Returns null when "screen_data" is absent, is not a JSONObject, or has no "pharmacies"
        // array; setPharmaciesList treats null as an empty list.
        if (screenData.data.containsKey("screen_data")) {
            Object screenDataValue = screenData.data.get("screen_data");
            if (screenDataValue instanceof JSONObject) {
                return ((JSONObject) screenDataValue).optJSONArray("pharmacies");
            }
        }
        return null;
    }

    @Override
    public boolean hasMoreResults() {
        // True when more pharmacies were parsed than the inherited numberOfRows currently shows.
        return (pharmaciesList.size() > numberOfRows);
    }

    /**
     * Does nothing if no "PharmacyAddSearch" screen exists; otherwise the new controller gets that
     * screen and reuses this controller's urlRequest.
     */
    public void onFooterButtonTapped() {
        Screen selectionScreen = ApiInstance.data.getScreenByName("PharmacyAddSearch");
        if (selectionScreen == null) {
            return;
        }

        selectionScreen.delegate = this;

        BaseViewController viewController =
                mainAct.getControllerForName(selectionScreen.osController);

        viewController.screenData = selectionScreen;
        viewController.urlRequest = urlRequest;

        navigationController.showModalScreen(viewController, null);
    }

    /**
     * recentDataArray is refreshed from the screen data before the null check, so it updates even
     * when the argument is null.
     */
    public void removePharmacy(JSONObject pharmacyDataJsonObject) {
        recentDataArray = getListData();
        if (pharmacyDataJsonObject == null) {
            return;
        }

        String erxVendorId = pharmacyDataJsonObject.optString("erx_vendor_id");
        String pharmacyId = pharmacyDataJsonObject.optString("pharmacy_id");

        for (Pharmacy pharmacy : pharmaciesList) {
            // An empty id in the argument never matches, so a pharmacy is found by a non-empty
            // vendor id or a non-empty pharmacy id, ignoring case.
            Boolean erxVendorMatch =
                    !erxVendorId.isEmpty() && pharmacy.erxVendorId.equalsIgnoreCase(erxVendorId);
            Boolean pharmacyIdMatch =
                    !pharmacyId.isEmpty() && pharmacy.pharmacy_id.equalsIgnoreCase(pharmacyId);

            if (erxVendorMatch || pharmacyIdMatch) {
                // Removing during the for-each loop is only safe because the loop breaks before
                // the iterator moves on; only the first match is removed.
                pharmaciesList.remove(pharmacy);

                tableRows.clear();

                for (Pharmacy pharmacy2 : pharmaciesList) {
                    TableRowData tableRowData = new TableRowData(pharmacy2.storeName,
                            pharmacy2.addressString, pharmacy2.rawData, this);
                    tableRowData.is24hr = pharmacy2.is24hr;
                    if (!ApiInstance.isAutomatedTesting) {
                        tableRowData.applyAccessibilityLabel(pharmacy2);
                    }
                    tableRows.add(tableRowData);
                }

                // After the table reloads, the callback pops the screen stack using this screen's
                // name.
                reloadTable(new Runnable()
                {
                    @Override
                    public void run() {
                        mainAct.navigationController.popScreen(true, false, screenData.name);
                    }
                });
                break;
            }
        }

        // Also runs when nothing matched, so an already empty list still gets the empty title.
        if (pharmaciesList.size() == 0) {
            header.setText(listTitle(true));
        }
    }
}
