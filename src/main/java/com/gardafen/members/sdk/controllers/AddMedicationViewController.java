/*
 * Collects a medication entry from a form and hands it to a MedicationDelegate. After the base
 * setup, setupScreenWithData connects the addButton view to addButtonTapped. addButtonTapped hides
 * the keyboard and validates the form. It then reads dosage, frequency, units and the active
 * switch, and takes the name, code and code type from screen_data. Finally it reports everything
 * to the delegate and pops back to MyMedicalHistory after a 100 ms delay.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import org.json.JSONObject;

public final class AddMedicationViewController extends BaseViewController {


    public void setupScreenWithData(Screen screenData) {
        super.setupScreenWithData(screenData);
        View v = this.fields.get("addButton");
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addButtonTapped();
                }
            });
        }
    }

    private void addButtonTapped() {
        Misc.hideSoftKeyboard(mainAct);

        String completionError = super.validateFieldCompletion(null);
        if (completionError != null) {
            mainAct.showError(completionError);
            return;
        }

        View view = null;
        String dosage = "";
        String frequency = "";
        // Unlike the other strings, units starts as null. The delegate receives null when there is
        // no medication_frequency text field.
        String units = null;
        boolean isActive = false;
        String codeType = "";
        String medicationOnly = "";
        String medicationWithDose = "";

        view = fields.get("medication_dosage");
        if (view != null && view instanceof FormTextFieldContainer) {
            dosage = ((FormTextFieldContainer) view).text;
        }

        view = fields.get("medication_frequency");
        if (view != null && view instanceof FormTextFieldContainer) {
            frequency = ((FormTextFieldContainer) view).text;
            // Frequency is the field's visible text, and units is the stored value of the same
            // view.
            units = ((FormTextFieldContainer) view).getFieldValue();
        }

        view = fields.get("statusQuestion");
        if (view != null && view instanceof FormCellWithSwitch) {
            isActive = ((FormCellWithSwitch) view).isOn();
        }


        // Without a screen_data JSON object, name, code and code type stay empty strings, and the
        // delegate is still called with them.
        Object medicationScreenData = screenData.data.get("screen_data");
        if (medicationScreenData != null && medicationScreenData instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) medicationScreenData;
            medicationOnly = jSONObject.optString("name");
            // The JSON code key feeds medicationWithDose, while name feeds medicationOnly.
            medicationWithDose = jSONObject.optString("code");
            codeType = jSONObject.optString("code_type");
        }

        // If the delegate is missing or of another type, the entry is dropped silently and the
        // screen still pops.
        if (this.screenData.delegate != null && this.screenData.delegate instanceof MedicalHistoryViewController.MedicationDelegate) {
            final MedicalHistoryViewController.MedicationDelegate delegate = (MedicalHistoryViewController.MedicationDelegate) this.screenData.delegate;
            delegate.medicationModalDidFinishMedication(medicationOnly, medicationWithDose, codeType, dosage, units, frequency, isActive);
        }

        // A 100 ms delay is used before popping, the same as for the allergy form.
        mainAct.getHandler().postDelayed(new Runnable() {
            public void run() {
                navigationController.popScreen(true, false, "MyMedicalHistory");
            }
        }, 100);


    }


}
