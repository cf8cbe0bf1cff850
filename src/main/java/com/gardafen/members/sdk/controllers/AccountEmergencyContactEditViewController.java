/*
 * Saves an emergency contact edit form. The request built by the base class has its phone
 * parameters reformatted by Misc with no field-name prefix. After a successful save, the screen is
 * popped from within a post-refresh task.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.utils.Misc;

public final class AccountEmergencyContactEditViewController extends BaseViewController {

    public void actionSuccessCompletion(URLResponse response) {
        // The pop is passed to the base class as a PostRefreshStackTask instead of being called
        // directly, so the base success handling decides when it runs.
        super.actionSuccessCompletion(response, new PostRefreshStackTask() {
            public void execute() {
                navigationController.popScreen(true, false, null);
            }
        });
    }

    public URLRequest buildURLRequest() {
        URLRequest cURL = super.buildURLRequest();
        Misc.formatPhoneForURLRequest(cURL, null);
        return cURL;
    }

}
