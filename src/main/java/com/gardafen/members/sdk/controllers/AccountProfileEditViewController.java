/*
 * Saves profile edits. It builds the base request, reformats the two phone entries addressed by
 * the index prefixes 0 and 1, and copies the current value of the hearing-impaired checkbox into
 * an extra parameter. A successful save pops the screen after the base success handling has run.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.FormCheckboxContainer;

public final class AccountProfileEditViewController extends BaseViewController {

    public void actionSuccessCompletion(URLResponse response) {
        super.actionSuccessCompletion(response);
        mainAct.navigationController.popScreen(true, false, null);
    }

    public URLRequest buildURLRequest() {

        URLRequest cURL = super.buildURLRequest();
        Misc.formatPhoneForURLRequest(cURL, "phone_faxes.0.");
        // Each phone_faxes index is formatted on its own through the prefix passed to the helper.
        Misc.formatPhoneForURLRequest(cURL, "phone_faxes.1.");

        Field field = Field.getFieldByName(this.screenData.fields, "hearing_impaired");
        if (field != null) {
            View v = field.view;
            if (v != null) {
                // The cast assumes that the view of the hearing_impaired field is always a
                // FormCheckboxContainer.
                FormCheckboxContainer checkbox = (FormCheckboxContainer) v;

                // The extra parameter is sent only when the value is non-null. If the field, its
                // view or its value is missing, hearing_impaired_orig is left out.
                if (checkbox.getFieldValue() != null) {
                    this.urlRequest.params.put("hearing_impaired_orig", checkbox.getFieldValue());
                }
            }
        }

        return cURL;
    }

}
