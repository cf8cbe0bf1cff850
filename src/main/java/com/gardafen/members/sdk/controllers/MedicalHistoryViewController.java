/*
 * Keeps the member's medical history screen in touch with the add-allergy and add-medication
 * screens it opens. After each handled action or successful action answer, adoptAddScreen checks
 * the top of the navigation stack and gives the matching add screen's data one of two delegate
 * lambdas. When that screen reports a result, the lambda builds a new request on this screen,
 * fills it with the entry's values and sends it to the allergy or medication path.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;

/**
 * The member's medical history (allergies, medications...). The add-allergy and add-medication
 * screens it opens report back here; each entry is sent to the server, whose answer holds the
 * refreshed history screen.
 */
public class MedicalHistoryViewController extends BaseViewController {

    public interface AllergyDelegate {
        void allergyModalDidFinishReactant(String reactant, String otherReactant, String reactantCode,
                                           String reaction, boolean isSnomed, boolean status);
    }

    public interface MedicationDelegate {
        void medicationModalDidFinishMedication(String medication, String medicationWithDose, String codeType,
                                                String dosage, String units, String frequency, boolean isActive);
    }

    /** Path of the server call that adds an allergy. */
    static final String ADD_ALLERGY = "medical_history/allergies";
    /** Path of the server call that adds a medication. */
    static final String ADD_MEDICATION = "medical_history/medications";

    private final AllergyDelegate allergyDelegate = (reactant, otherReactant, reactantCode, reaction, isSnomed, status) -> {
        // urlRequest is reassigned before the params are put, so send works with the request built
        // here, not the screen's earlier one.
        urlRequest = buildURLRequest();
        urlRequest.params.put("reactant", reactant);
        urlRequest.params.put("other_reactant", otherReactant);
        urlRequest.params.put("reactant_code", reactantCode);
        urlRequest.params.put("reaction", reaction);
        urlRequest.params.put("is_snomed", isSnomed);
        urlRequest.params.put("active", status);
        send(ADD_ALLERGY);
    };

    private final MedicationDelegate medicationDelegate = (medication, medicationWithDose, codeType, dosage, units, frequency, isActive) -> {
        urlRequest = buildURLRequest();
        urlRequest.params.put("medication", medication);
        // The dosed medication name goes out under the "medication_code" key.
        urlRequest.params.put("medication_code", medicationWithDose);
        urlRequest.params.put("code_type", codeType);
        urlRequest.params.put("dosage", dosage);
        urlRequest.params.put("units", units);
        urlRequest.params.put("frequency", frequency);
        urlRequest.params.put("active", isActive);
        send(ADD_MEDICATION);
    };

    private void send(String path) {
        new GardafenAPIRequest(null).execute(path);
    }

    @Override
    public void handleAction(Action action, Field field, boolean ignoreActionDisallowed) {
        super.handleAction(action, field, ignoreActionDisallowed);
        // Runs after super, so a screen that super pushed is already on top when the stack is
        // checked.
        adoptAddScreen();
    }

    @Override
    public void actionSuccessCompletion(URLResponse url, PostRefreshStackTask stackTask) {
        super.actionSuccessCompletion(url, stackTask);
        // Same check for a screen opened from a server answer.
        adoptAddScreen();
    }

    /** Makes this screen the delegate of an add-allergy or add-medication screen it just opened. */
    private void adoptAddScreen() {
        if (navigationController == null || navigationController.controllers.isEmpty()) return;
        BaseViewController top = navigationController.controllers.peek();
        // Top being this screen means nothing new was opened; screen data that is null has no
        // delegate field to set.
        if (top == this || top.screenData == null) return;
        // A top screen of neither type is left without a delegate.
        if (top instanceof AddAllergyViewController) top.screenData.delegate = allergyDelegate;
        if (top instanceof AddMedicationViewController) top.screenData.delegate = medicationDelegate;
    }
}
