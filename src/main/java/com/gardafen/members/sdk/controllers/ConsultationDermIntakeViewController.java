package com.gardafen.members.sdk.controllers;

import android.widget.TextView;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Server-described skin-condition intake. Treatments the member adds (in the add-treatment modal)
 * are listed on the screen and sent with the intake as "treatments".
 */
public class ConsultationDermIntakeViewController extends BaseViewController {

    private final ArrayList<HashMap<String, String>> treatments = new ArrayList<>();

    /** Adds a treatment from the add-treatment modal. */
    public void updateScreenWithTreatmentData(HashMap<String, String> treatmentData) {
        treatments.add(new HashMap<>(treatmentData));
        urlRequest.params.put("treatments", new ArrayList<>(treatments));
        if (screenItemsContainer == null || activity == null) return;
        TextView label = new TextView(activity);
        StringBuilder text = new StringBuilder();
        for (String value : treatmentData.values()) {
            if (value == null || value.isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(value);
        }
        label.setText(text);
        screenItemsContainer.addView(label);
    }
}
