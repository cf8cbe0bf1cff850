/*
 * Creates an authorized consenter from a modal form. The phone is reformatted by Misc with the
 * extra true flag only when it is present and non-empty. After a successful save, the modal is
 * hidden from within a post-refresh task.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.utils.Misc;

public final class AuthorizedConsenterNewViewController extends BaseViewController {


    public void actionSuccessCompletion(URLResponse response) {
        super.actionSuccessCompletion(response, new PostRefreshStackTask() {
            public void execute() {
                mainAct.navigationController.hideModalScreen();
            }
        });
    }

    public URLRequest buildURLRequest() {

        URLRequest cURL = super.buildURLRequest();
        // The cast assumes the phone parameter is a String. A missing or empty phone skips
        // formatting altogether.
        if (cURL.params.get("phone_number") != null && !((String) cURL.params.get("phone_number")).isEmpty()) {
            Misc.formatPhoneForURLRequest(cURL, null, true);
        }

        return cURL;
    }

}
