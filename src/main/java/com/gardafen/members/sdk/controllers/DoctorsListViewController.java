/*
 * Lists the member's doctors from the `doctors` array inside `screen_data`. `getListData` supplies
 * that array. `setDataRows` turns each object into a `Doctor` with `getDoctorFromJson` and then
 * into a `TableRowData`, keeping `doctorsList` and `tableRows` in the same order.
 * `getDoctorFromJson` is static and also used by the detail and edit controllers. `removeDoctor`
 * and `reloadWithData` let those screens update this list. The footer opens the "DoctorNew" screen
 * modally with this list as its delegate.
 */
package com.gardafen.members.sdk.controllers;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Doctor;
import com.gardafen.members.sdk.data.DoctorSpecialty;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsListViewController extends ListViewController {

    /**
     * Parsed doctors, in the same order as `tableRows`. `removeDoctor` and `hasMoreResults` both
     * read it.
     */
    ArrayList<Doctor> doctorsList = new ArrayList<>();

    /**
     * Rebuilds both lists from `recentDataArray`. Rows show the full name as title and the styled
     * `subLabel` as detail.
     */
    @Override
    public void setDataRows() {
        setDoctorsList(recentDataArray);
        tableRows.clear();
        for (Doctor doctor : doctorsList) {
            TableRowData rowData = new TableRowData(doctor.fullName, doctor.subLabel, doctor.rawData, this);
            tableRows.add(rowData);
        }
    }

    private void setDoctorsList(JSONArray dataArray) {
        // Cleared first so repeated calls never duplicate doctors. A null array leaves the list
        // empty.
        doctorsList.clear();
        if (dataArray == null) {
            return;
        }
        JSONObject dataObject;
        for (int i=0; i<dataArray.length(); i++) {
            dataObject = dataArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (dataObject == null) {
                continue;
            }
            Doctor doctor = getDoctorFromJson(mainAct, dataObject);
            doctorsList.add(doctor);
        }
    }

    /**
     * Builds a `Doctor` from one list entry. Name, specialties, phones and provider id come from
     * the nested `provider` object. The primary flag and relation id come from the entry itself.
     * Without a provider object, those provider fields keep the `Doctor` defaults.
     */
    public static Doctor getDoctorFromJson(Context context, JSONObject doctorJSON) {
        Doctor doctor = new Doctor();
        // The original JSON is kept so rows can hand the whole object to the detail and edit
        // screens.
        doctor.rawData = doctorJSON;

        JSONObject providerObject = doctorJSON.optJSONObject("provider");
        if (providerObject != null) {
            doctor.firstName = providerObject.optString("first_nm");
            doctor.lastName = providerObject.optString("last_nm");
            // `optString` yields "" for missing keys. For example, "Ann" and "Lee" give "Ann Lee",
            // and a missing first name gives " Lee".
            doctor.fullName = doctor.firstName + " " + doctor.lastName;
            StringBuilder specialitySB = new StringBuilder();
            JSONArray specialitiesArray = providerObject.optJSONArray("provider_specialties");
            if (specialitiesArray != null && specialitiesArray.length() > 0) {
                JSONObject specialityObject;
                DoctorSpecialty doctorSpecialty;
                for (int i=0; i<specialitiesArray.length(); i++) {
                    specialityObject = specialitiesArray.optJSONObject(i);
                    if (specialityObject != null) {
                        doctorSpecialty = new DoctorSpecialty(specialityObject);
                        // Each name is followed by a space. For example, two specialties give
                        // "Cardiology Pediatrics " with a trailing space. `speciality` is only
                        // assigned when the array has entries.
                        specialitySB.append(doctorSpecialty.getSpecialtyName()).append(" ");
                        doctor.specialities.add(doctorSpecialty);
                        // Takes the id of the first specialty whose id isn't -1; later ones don't
                        // overwrite it.
                        if (doctor.primarySpecialityID == -1) {
                            doctor.primarySpecialityID = doctorSpecialty.getProviderSpecialtyId();
                        }
                    }
                }
                doctor.speciality = specialitySB.toString();
            }
            // The specialty text is the first line of the sub label.
            doctor.subLabel.append(doctor.speciality);

            JSONArray phoneFaxesArray = providerObject.optJSONArray("party_phone_faxes");
            if (phoneFaxesArray != null && phoneFaxesArray.length() > 0) {
                JSONObject phoneFaxObject;
                for (int i=0; i<phoneFaxesArray.length(); i++) {
                    phoneFaxObject = phoneFaxesArray.optJSONObject(i);
                    // If several work entries exist, the last one wins for the number, extension
                    // and id, but each one adds a line to the sub label.
                    if (phoneFaxObject.optString("phone_fax_type_cd").equals("PHONEFAXTYPE_WORK")) {    // phone number
                        if (!doctor.subLabel.toString().isEmpty()) {
                            doctor.subLabel.append("\n");
                        }
                        String rawPhoneNumber = phoneFaxObject.optString("phone_number");
                        if (rawPhoneNumber != null) {
                            // Splits the number after three digits. For example, area "212" and
                            // number "5551234" give "(212) 555-1234"; "555" gives "(212) 555-",
                            // and a number of two or fewer digits gives "(212) -".
                            String prefix = rawPhoneNumber.length() > 2 ? rawPhoneNumber.substring(0, 3) : "";
                            String middle = rawPhoneNumber.length() > 3 ? rawPhoneNumber.substring(3, rawPhoneNumber.length()) : "";

                            doctor.formattedPhoneNumber = "(" + phoneFaxObject.optString("area_code") +
                                    ") " + prefix + "-" + middle;
                            doctor.subLabel.append(doctor.formattedPhoneNumber);
                            doctor.extensionPhoneNumber = phoneFaxObject.optString("extension");
                            doctor.phoneNumberID = phoneFaxObject.optString("party_phone_fax_id");
                        }
                    }
                    else if (phoneFaxObject.optString("phone_fax_type_cd").equals("PHONEFAXTYPE_WORKFAX")) {    // fax number
                        String rawFaxNumber = phoneFaxObject.optString("phone_number");
                        // A fax is formatted only when its number has exactly seven characters;
                        // otherwise the fax fields keep their defaults.
                        if (rawFaxNumber != null && rawFaxNumber.length() == 7) {
                            doctor.formattedFaxNumber = "(" + phoneFaxObject.optString("area_code") +
                                    ") " + rawFaxNumber.substring(0,3) + "-" + rawFaxNumber.substring(3, rawFaxNumber.length());
                            doctor.extensionFaxNumber = phoneFaxObject.optString("extension");
                            doctor.faxNumberID = phoneFaxObject.optString("party_phone_fax_id");
                        }
                    }
                }
            }
            // `optInt` gives 0 when `provider_id` is missing.
            doctor.providerId = providerObject.optInt("provider_id");
        }

        String isPrimary = doctorJSON.optString("pcp_flg");
        // Only the exact string "Y" marks a primary doctor.
        if (isPrimary.equals("Y")) {
            doctor.isPrimary = true;
            // `start` is taken before appending, so both spans cover the newline and the label and
            // nothing earlier. The label wording depends on a `Misc` check of the context.
            int start = doctor.subLabel.length();
            String pcpString;
            if (Misc.isCVS(context)) {
                pcpString = ApiInstance.activityHelper.getLocalizedString("Primary Care Provider");
            }
            else {
                pcpString = ApiInstance.activityHelper.getLocalizedString("Primary Care Physician");
            }
            doctor.subLabel.append("\n" + pcpString);
            doctor.subLabel.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lightGreenColor)), start, doctor.subLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctor.subLabel.setSpan(new CustomTypefaceSpan(TDFonts.fieldBodyFont().inBold().getTypeface()), start, doctor.subLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The relation id is what `removeDoctor` matches on, and what the edit screen sends.
        doctor.memberProviderRelationId = doctorJSON.optInt("member_provider_relation_id");

        return doctor;
    }

    /**
     * Removes the first doctor whose relation id matches, rebuilds the rows from the in-memory
     * list and reloads the table. Once the reload finishes, the navigation pops back to this
     * screen. If nothing matches, nothing is reloaded. When the list is empty afterwards, the
     * header switches to the empty title.
     */
    public void removeDoctor(JSONObject docObject) {
        // `recentDataArray` is reset to the original screen data. The displayed rows come from
        // `doctorsList` instead, so the two can differ after a removal.
        recentDataArray = getListData();
        int relationID = docObject.optInt("member_provider_relation_id");
        for (int i=0; i<doctorsList.size(); i++) {
            if (relationID == doctorsList.get(i).memberProviderRelationId) {
                doctorsList.remove(i);
                tableRows.clear();
                for (Doctor doctor : doctorsList) {
                    TableRowData rowData = new TableRowData(doctor.fullName, doctor.subLabel, doctor.rawData, this);
                    tableRows.add(rowData);
                }
                reloadTable(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.navigationController.popScreen(true, false, screenData.name);
                    }
                });
                break;
            }
        }
        if (doctorsList.size() == 0) {
            header.setText(listTitle(true));
        }
    }

    @Override
    public boolean hasMoreResults() {
        // True when more doctors were parsed than the `numberOfRows` limit from the base list.
        return (doctorsList.size() > numberOfRows);
    }

    @Override
    public String listTitle(boolean isEmpty) {
        // The "DoctorsList" screen always shows its configured title, whether empty or not.
        if (screenData.name.equals("DoctorsList")) {
            return screenData.title;
        }
        return super.listTitle(isEmpty);
    }

    @Override
    public JSONArray getListData() {
        if (screenData.data.containsKey("screen_data")) {
            Object dataObject = screenData.data.get("screen_data");
            if (dataObject instanceof JSONObject) {
                return ((JSONObject)dataObject).optJSONArray("doctors");
            }
        }
        return null;
    }

    @Override
    public String footerAddText() {
        // An empty string is returned when no "DoctorNew" screen is configured. Otherwise a
        // `footer_text` string from the screen data takes priority over the localized default.
        String addDocScreenName = "DoctorNew";
        if (ApiInstance.data.getScreenByName(addDocScreenName) != null) {
            Object listObject = Misc.screenDataObject(screenData, "footer_text");
            if (listObject instanceof String) {
                return (String)listObject;
            }
            return ApiInstance.activityHelper.getLocalizedString("Add a Doctor");
        }
        return "";
    }

    @Override
    public void onFooterButtonTapped() {
        // Sets this list as the delegate of the shared "DoctorNew" screen config, so
        // `DoctorNewViewController` can reload it after a save. The footer only has text when this
        // screen exists.
        Screen screen = ApiInstance.data.getScreenByName("DoctorNew");
        screen.delegate = this;
        DoctorNewViewController viewController = new DoctorNewViewController();
        viewController.screenData = screen;
        // The new controller shares this list's `URLRequest` object rather than building its own.
        viewController.urlRequest = urlRequest;
        navigationController.showModalScreen(viewController, null);
    }
}
