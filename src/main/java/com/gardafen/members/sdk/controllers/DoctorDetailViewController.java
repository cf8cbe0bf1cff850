/*
 * Fills a read-only doctor detail screen from the row object passed in `screen_data`, before the
 * base class builds the views. The row is parsed with
 * `DoctorsListViewController.getDoctorFromJson`. The resulting `Doctor` is copied into the name,
 * specialty, phone, fax and primary-checkbox fields. After `super.setupScreenWithData` has created
 * the views, the primary checkbox is disabled, so its state is shown but can't be changed.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Doctor;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormCheckboxContainer;

import org.json.JSONObject;

public final class DoctorDetailViewController extends BaseViewController {

    /**
     * The `selectedData` object from `screen_data`. It stays null when `screen_data` is absent or
     * not a `JSONObject`, and then every field keeps its configured content.
     */
    private JSONObject selectedRow;
    /**
     * Kept in a field because its view only exists after the base setup has run.
     */
    private Field docPrChbx;

    /**
     * Field values must be written before `super.setupScreenWithData`, which builds the views from
     * them. The checkbox can only be disabled after that call.
     */
    @Override
    public void setupScreenWithData(Screen screen) {
        Object dataObject = screen.data.get("screen_data");
        if (dataObject != null && dataObject instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject)dataObject;
            selectedRow = jsonObject.optJSONObject("selectedData");
            // The controller's own `screenData` action, not the `screen` argument's, receives the
            // whole `screen_data` object as its data.
            Action screenDataAction = screenData.action;
            if (screenDataAction != null) {
                screenDataAction.data = jsonObject;
            }
        }
        if (selectedRow != null) {
            Doctor doc = DoctorsListViewController.getDoctorFromJson(mainAct, selectedRow);

            Field docNameFld = Field.getFieldByName(screen.fields, "doctor_name");
            if (docNameFld != null) {
                docNameFld.text = doc.fullName;
            }

            Field docSpecialityFld = Field.getFieldByName(screen.fields, "doctor_specialty");
            if (docSpecialityFld != null) {
                // A doctor with no specialty text shows the localized "None" instead of a blank
                // line.
                if (doc.speciality.isEmpty()) {
                    docSpecialityFld.text = ApiInstance.activityHelper.getLocalizedString("None");
                }
                else {
                    docSpecialityFld.text = doc.speciality;
                }
            }

            Field docPhoneFld = Field.getFieldByName(screen.fields, "doctor_phone_button");
            if (docPhoneFld != null) {
                if (doc.extensionPhoneNumber.isEmpty()) {
                    docPhoneFld.title = doc.formattedPhoneNumber;
                } else {
                    // Example: `formattedPhoneNumber` "(212) 555-1234" with extension "89" gives
                    // the title "(212) 555-1234 +89". The action value gets only the number,
                    // without the extension.
                    docPhoneFld.title = doc.formattedPhoneNumber + " +" + doc.extensionPhoneNumber;
                }
                if (docPhoneFld.action != null) {
                    docPhoneFld.action.value = doc.formattedPhoneNumber;
                }
            }

            Field docFaxFld = Field.getFieldByName(screen.fields, "doctor_fax_button");
            if (docFaxFld != null) {
                if (!doc.formattedFaxNumber.isEmpty()) {
                    if (doc.extensionFaxNumber.isEmpty()) {
                        docFaxFld.title = doc.formattedFaxNumber;
                    } else {
                        docFaxFld.title = doc.formattedFaxNumber + " +" + doc.extensionFaxNumber;
                    }
                }
                else {
                    // With no formatted fax number, the fax field gets no title and is marked with
                    // the `TDFieldOptionIgnore` param instead.
                    docFaxFld.params.add("TDFieldOptionIgnore");
                }
            }

            docPrChbx = Field.getFieldByName(screen.fields, "makePrimaryCheckbox");
            if (docPrChbx != null) {
                if (docPrChbx.options.size() > 0) {
                    // Only the first option of the checkbox field reflects the primary flag.
                    docPrChbx.options.get(0).selected = doc.isPrimary;
                }
            }
        }

        super.setupScreenWithData(screen);
        // `docPrChbx.view` is filled by the base setup. The cast assumes the checkbox field's view
        // is a `FormCheckboxContainer`.
        View checkboxView = docPrChbx != null ? docPrChbx.view : null;
        if (checkboxView != null) {
            ((FormCheckboxContainer)checkboxView).getCheckbox().setEnabled(false);
        }
    }

}
