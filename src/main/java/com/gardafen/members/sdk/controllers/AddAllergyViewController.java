/*
 * Collects an allergy entry from a form and hands it to an AllergyDelegate. After the base setup,
 * setupScreenWithData connects the addButton view to addButtonTapped. addButtonTapped hides the
 * keyboard and stops with an error if validation fails. Otherwise it reads the reactant, the
 * reaction and the status switch, and reports them if the screen's delegate is an AllergyDelegate.
 * It then posts a pop back to MyMedicalHistory after a 100 ms delay.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import org.json.JSONObject;

public final class AddAllergyViewController extends BaseViewController {


    public void setupScreenWithData(Screen screenData) {
        super.setupScreenWithData(screenData);
        // The button is looked up only after the base setup has run. If there is no addButton, the
        // form has no submit action.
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

        // Validation failure shows the message and leaves the form open, so nothing is reported or
        // popped.
        String completionError = super.validateFieldCompletion(null);
        if (completionError != null) {
            mainAct.showError(completionError);
            return;
        }

        Object view = fields.get("allergy_reactantName");
        String reactant = "";
        String otherReactant = "";
        String reactant_code = "";
        String reaction = "";
        boolean isSnomed = false;
        boolean status = false;

        // When screen_data is a JSON object, its name and code are used and isSnomed is set, and
        // the typed field is not read. Otherwise reactant comes from the field's stored value and
        // otherReactant from its visible text.
        Object allergyScreenData = screenData.data.get("screen_data");
        if (allergyScreenData != null && allergyScreenData instanceof JSONObject) {
            JSONObject screenJson = ((JSONObject) allergyScreenData);
            otherReactant = screenJson.optString("name");
            reactant_code = screenJson.optString("code");
            isSnomed = true;
        }
        else if (view != null && view instanceof FormTextFieldContainer) {
            reactant = ((FormTextFieldContainer) view).getFieldValue();
            otherReactant = ((FormTextFieldContainer) view).text;
        }

        view = fields.get("allergy_reaction");
        if (view != null && view instanceof FormTextFieldContainer) {
            reaction = ((FormTextFieldContainer) view).text;
        }

         view = fields.get("statusQuestion");
        if (view != null && view instanceof FormCellWithSwitch) {
            status = ((FormCellWithSwitch) view).isOn();
        }

        // Example: a field showing "Peanut" with an empty stored value gives reactant "Peanut". In
        // the screen_data branch, reactant is always empty, so it takes the JSON name.
        if (reactant.isEmpty()) {
            reactant = otherReactant;
        }

        if (this.screenData.delegate != null && this.screenData.delegate instanceof MedicalHistoryViewController.AllergyDelegate) {
            final MedicalHistoryViewController.AllergyDelegate delegate = (MedicalHistoryViewController.AllergyDelegate) this.screenData.delegate;
            delegate.allergyModalDidFinishReactant(reactant, otherReactant, reactant_code, reaction, isSnomed, status);
        }

        // The pop is posted with a 100 ms delay instead of running at once. It runs whether or not
        // a delegate was notified.
        mainAct.getHandler().postDelayed(new Runnable() {
            public void run() {
                navigationController.popScreen(true, false, "MyMedicalHistory");
            }
        }, 100);

    }


}
