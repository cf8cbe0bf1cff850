/*
 * Builds a treatment form, optionally prefilled from populateDict, and returns the entered values
 * to a ConsultationDermIntakeViewController. setupScreenWithData first gives each cellWithSwitch
 * field a "Y" option and default text, then runs the base setup. After that it hooks up the footer
 * addButton, writes populateDict values into the built views and renames the button.
 * addButtonTapped validates the form, gathers every non-null field value into a map, passes the
 * map to the modal delegate, hides the modal and clears populateDict.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import java.util.HashMap;

public final class AddTreatmentViewController extends BaseViewController {
    /**
     * This field is kept so that a tap can validate against it and prefilling can rename it.
     */
    private Field addButtonField;
    /**
     * Maps field names to prefill values. It is cleared after each submit, so a later setup shows
     * blank fields unless the map is filled again.
     */
    public HashMap<String, String> populateDict;

    public void setupScreenWithData(Screen screenData) {
        // give every switch field a "Y" option
        for (Field currentField : screenData.fields) {
            // This runs before super.setupScreenWithData, so the "Y" option and the default text
            // are in place when the base setup uses these fields.
            if (currentField.type.equals("cellWithSwitch")) {
                currentField.text = "Y"; // default to yes
                FieldOption option = new FieldOption();
                option.field = currentField;
                option.name = "Y";
                option.value = "Y";
                option.text = "Y";
                currentField.options.add(option);
            }
        }

        super.setupScreenWithData(screenData);

        addButtonField = Field.getFieldByName(screenData.footerFields, "addButton");
        if (addButtonField != null) {
            addButtonField.setOnActionListener(new ClickActionListener() {
                public void onFieldClicked(Field field) {
                    addButtonTapped();
                }
            });
        }

        // Prefilling happens only for a non-empty map. Keys that match no field name are ignored.
        if (populateDict != null && populateDict.size() > 0) {

            for (Field currentField : screenData.fields) {
                if (populateDict.containsKey(currentField.name)) {

                    View v = currentField.view;
                    if (v != null && v instanceof FormTextFieldContainer) {
                        ((FormTextFieldContainer) v).setTextValue(populateDict.get(currentField.name));
                    } else if (v != null && v instanceof FormCellWithSwitch) {
                        // The comparison is case-sensitive. "YES" or "Y" turns the switch on,
                        // while "yes", "N" or any other value turns it off.
                        if (populateDict.get(currentField.name).equals("YES") || populateDict.get(currentField.name).equals("Y")) {
                            ((FormCellWithSwitch) currentField.view).setChecked(true);
                        } else {
                            ((FormCellWithSwitch) currentField.view).setChecked(false);
                        }

                    }
                }
            }

            // save button
            if (addButtonField != null) {
                // The button is renamed only when prefill data is present.
                addButtonField.title = ApiInstance.activityHelper.getLocalizedString("Save Treatment");
            }
        }


    }

    public void addButtonTapped() {
        // If there is no footer addButton, validation is skipped entirely.
        if (addButtonField != null) { // verify the add button
            String completionError = validateFieldCompletion(addButtonField);
            if (completionError != null) {
                mainAct.showError(completionError);
                return;
            }
        }
        HashMap<String, String> treatmentData = new HashMap<>();

        // get data from form
        for (Field currentField : screenData.fields) {

            // Only views that implement FieldValueHandler contribute. The cast assumes each value
            // is a String.
            if (currentField.view != null && currentField.view instanceof FieldValueHandler) {
                FieldValueHandler fieldValueHandler = (FieldValueHandler) currentField.view;
                if (fieldValueHandler.getFieldValue() != null) {
                    treatmentData.put(currentField.name, (String) fieldValueHandler.getFieldValue());
                }
            }
        }

        // send data
        if (this.screenData.modalDelegate != null && this.screenData.modalDelegate instanceof ConsultationDermIntakeViewController) {
            final ConsultationDermIntakeViewController TreatmentDelegate = (ConsultationDermIntakeViewController) this.screenData.modalDelegate;
            TreatmentDelegate.updateScreenWithTreatmentData(treatmentData);
        }

        // The modal is hidden whether or not a delegate received the data.
        mainAct.navigationController.hideModalScreen(true);

        if (populateDict != null) {
            populateDict.clear();
        }

    }
}
