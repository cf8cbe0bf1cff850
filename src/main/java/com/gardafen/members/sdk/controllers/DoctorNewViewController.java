/*
 * Sends the new-doctor form, always formatting the phone entry but formatting the fax only when
 * one was entered. On success, it asks the screen's delegate to reload from the response when that
 * delegate is a `ListViewAction`. The modal is then closed in every case.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.utils.ListViewAction;
import com.gardafen.members.sdk.utils.Misc;

public final class DoctorNewViewController extends BaseViewController {

    @Override
    public URLRequest buildURLRequest() {
        URLRequest result = super.buildURLRequest();

        Misc.formatPhoneForURLRequest(result,"phone_faxes.0.", false);
        // A blank fax number is left untouched, so only entered faxes are reformatted.
        if (result.params.get("phone_faxes.1.phone_number") != null && !((String)result.params.get("phone_faxes.1.phone_number")).isEmpty()) {
            Misc.formatPhoneForURLRequest(result, "phone_faxes.1.");
        }

        return result;
    }

    @Override
    public void actionSuccessCompletion(URLResponse urlResponse) {
        super.actionSuccessCompletion(urlResponse);

        Object screenDelegate = screenData.delegate;
        if (screenDelegate != null && screenDelegate instanceof ListViewAction) {
            ListViewAction delegate = (ListViewAction)screenDelegate;
            delegate.reloadWithData(urlResponse.responseJSON);
        }
        // Closes the modal even when there is no usable delegate to reload.
        mainAct.navigationController.hideModalScreen();
    }
}
