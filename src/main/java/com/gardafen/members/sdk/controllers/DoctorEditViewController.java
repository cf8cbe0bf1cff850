/*
 * Prefills the doctor edit form from the selected doctor's JSON and sends the edit request. On
 * start, the request gets the provider and relation ids. `buildURLRequest` then adds the specialty
 * id, formats the phone and fax params and attaches their existing record ids. On success, it
 * finds the `DoctorsListViewController` in the navigation stack. An edit response reloads that
 * list and returns to it; any other response removes the selected doctor from the list. `doc` is
 * set only in `setupScreenWithData` and is read by the later calls.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Doctor;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;

import org.json.JSONObject;

public final class DoctorEditViewController extends BaseViewController {

    /**
     * Parsed form of `selectedDoctor`. Read by `onStart` and `buildURLRequest`, so setup must run
     * first for ids to be sent.
     */
    private Doctor doc;
    /**
     * Raw `selectedData` row. It is also handed to `removeDoctor`, which matches it by
     * `member_provider_relation_id`.
     */
    private JSONObject selectedDoctor;

    @Override
    public void setupScreenWithData(Screen screen) {
        Object dataObject = screen.data.get("screen_data");
        if (dataObject != null && dataObject instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject)dataObject;
            selectedDoctor = jsonObject.optJSONObject("selectedData");
            // doc is only set when screen_data is a JSONObject. onStart and buildURLRequest
            // check for null.
            doc = DoctorsListViewController.getDoctorFromJson(mainAct, selectedDoctor);

            Field firstNameFld = Field.getFieldByName(screen.fields, "first_nm");
            if (firstNameFld != null) {
                firstNameFld.text = doc.firstName;
            }

            Field lastNameFld = Field.getFieldByName(screen.fields, "last_nm");
            if (lastNameFld != null) {
                lastNameFld.text = doc.lastName;
            }

            // Form field names follow the request param paths: `phone_faxes.0` holds the work
            // phone and `phone_faxes.1` the fax.
            Field specialitiesFld = Field.getFieldByName(screen.fields, "provider_specialties.0.provider_taxonomy_cd");
            if (specialitiesFld != null) {
                // Only the first specialty in the doctor's list is matched. Titles are compared
                // trimmed and case-insensitively. Options with null text keep their state, and
                // with no specialties every option keeps its state.
                if (doc.specialities.size() > 0) {
                    for (FieldOption fieldOption : specialitiesFld.options) {
                        String title = fieldOption.text;
                        String docSpecialty = doc.specialities.getFirst().getSpecialtyName();
                        if (title != null && docSpecialty != null) {
                            if (title.trim().equalsIgnoreCase(docSpecialty.trim())) {
                                fieldOption.selected = true;
                                continue;
                            } else {
                                fieldOption.selected = false;
                            }
                        }
                    }
                }
            }

            Field phoneFld = Field.getFieldByName(screen.fields, "phone_faxes.0.phone_number");
            if (phoneFld != null) {
                phoneFld.text = doc.formattedPhoneNumber;
            }

            Field faxFld = Field.getFieldByName(screen.fields, "phone_faxes.1.phone_number");
            if (faxFld != null) {
                faxFld.text = doc.formattedFaxNumber;
            }

            Field phoneExtFld = Field.getFieldByName(screen.fields, "phone_faxes.0.extension");
            if (phoneExtFld != null) {
                phoneExtFld.text = doc.extensionPhoneNumber;
            }

            Field faxExtFld = Field.getFieldByName(screen.fields, "phone_faxes.1.extension");
            if (faxExtFld != null) {
                faxExtFld.text = doc.extensionFaxNumber;
            }

            Field makePrimaryFld = Field.getFieldByName(screen.fields, "pcp_flg");
            // Only the first option of `pcp_flg` is driven by the primary flag.
            if (makePrimaryFld != null && makePrimaryFld.options.size() > 0) {
                makePrimaryFld.options.get(0).selected = doc.isPrimary;
            }
        }

        super.setupScreenWithData(screen);
    }

    /**
     * Runs the base completion first, then updates only the first `DoctorsListViewController`
     * found in the stack, because of the `break`.
     */
    @Override
    public void actionSuccessCompletion(URLResponse urlResponse) {
        super.actionSuccessCompletion(urlResponse);

        for (BaseViewController containingVC : navigationController.controllers) {
            if (containingVC instanceof DoctorsListViewController) {
                final DoctorsListViewController viewController = (DoctorsListViewController)containingVC;
                // A response URL containing "edit" is treated as a saved edit. The list reloads
                // from the response JSON, and after a 100 ms delay the navigation is popped to the
                // screen named after the list.
                if (urlResponse.getUrl() != null && urlResponse.getUrl().contains("edit")) {
                    viewController.reloadWithData(urlResponse.responseJSON);
                    mainAct.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainAct.navigationController.popScreen(true, false, viewController.screenData.name);
                        }
                    }, 100);
                }
                else {
                    // Any other response, including one with a null URL, removes the doctor from
                    // the list in place. `removeDoctor` then reloads and pops itself.
                    viewController.removeDoctor(selectedDoctor);
                }
                break;
            }
        }
    }

    /**
     * Adds the ids after `super.onStart`, so they go into whatever `urlRequest` the base start
     * leaves in place. Both ids come from `optInt` and are 0 when absent from the JSON.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (doc != null) {
            urlRequest.params.put("provider_id", doc.providerId);
            urlRequest.params.put("member_provider_relation_id", doc.memberProviderRelationId);
        }
    }

    /**
     * Post-processes the params the base class collected from the form before the request is sent.
     */
    @Override
    public URLRequest buildURLRequest() {
        URLRequest result = super.buildURLRequest();

        // The specialty id is added only when the form sent a taxonomy code and the doctor has
        // specialties. `primarySpecialityID` is the first specialty id assigned during parsing.
        if (result.params.containsKey("provider_specialties.0.provider_taxonomy_cd")) {
            if (doc != null && doc.specialities != null && doc.specialities.size() > 0) {
                result.params.put("provider_specialties.0.provider_specialty_id", doc.primarySpecialityID);
            }
        }

        // The phone entry is always formatted, with the extra `false` argument. The fax uses the
        // two-argument overload and only runs when a fax number was entered.
        Misc.formatPhoneForURLRequest(result,"phone_faxes.0.", false);

        // Sends the phone's existing `party_phone_fax_id` alongside the phone entry when the
        // parsed doctor has one.
        if (doc != null && doc.phoneNumberID != null && !doc.phoneNumberID.isEmpty()) {
            result.params.put("phone_faxes.0.party_phone_fax_id", doc.phoneNumberID);
        }

        // The cast assumes the fax param is a `String`. An empty or absent fax skips both the
        // formatting and the fax record id.
        if (result.params.get("phone_faxes.1.phone_number") != null && !((String)result.params.get("phone_faxes.1.phone_number")).isEmpty()) {
            Misc.formatPhoneForURLRequest(result, "phone_faxes.1.");

            if (doc != null && doc.faxNumberID != null && !doc.faxNumberID.isEmpty()) {
                result.params.put("phone_faxes.1.party_phone_fax_id", doc.faxNumberID);
            }
        }

        return result;
    }

}
