/*
 * Shows an agreement held in agreementData. The accept button stays disabled until that data
 * allows acceptance. setupScreenWithData finds the accept button, web view and title inside
 * inflatedView, then calls useAgreementData to apply the rules. setAgreementData resets the loaded
 * flag, and setDidFinishLoading(true) runs useAgreementData again so the read-required check can
 * act on the loaded page. onCancel runs when the screen starts its pop transition.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ObservableWebView;
import com.gardafen.members.sdk.views.TDTextView;

import java.util.HashMap;

// shows an agreement in a web view and enables accepting it once allowed
public final class AgreementViewController extends BaseViewController {



    /**
     * This is the root view that holds the modal widgets. If it is null when setupScreenWithData
     * runs, the button, web view and title references stay null.
     */
    public View inflatedView;
    public String agreementField;

    private ObservableWebView webView;
    TDTextView acceptButton;
    private TextView webViewTitle;

    /**
     * This is custom help text. When it is null or empty, readRequiredHelpText falls back to a
     * localized default.
     */
    public String readRequiredHelpText;
    /**
     * Set by setDidFinishLoading. setAgreementData resets it to false.
     */
    private boolean webViewDidLoad;
    public HashMap agreementData = null;
    public BaseViewController presentingVC;
    /**
     * Runs, if set, every time the pop transition starts.
     */
    public Runnable onCancel = null;

    public void onStartPopTransition() {
        super.onStartPopTransition();
        if (this.onCancel != null) {
            onCancel.run();
        }

    }


    public void setupScreenWithData(Screen o) {
        super.setupScreenWithData(o);
        if (this.inflatedView != null) {
            this.inflatedView.findViewById(R.id.modal_webview_cancel_button);
            this.acceptButton = (TDTextView) this.inflatedView.findViewById(R.id.modal_webview_done_button);
            // The button starts disabled. Only enableAcceptButton turns it on.
            this.acceptButton.setEnabled(false);

            this.webView = (ObservableWebView) this.inflatedView.findViewById(R.id.modal_webview);
            this.webViewTitle = (TextView) this.inflatedView.findViewById(R.id.modal_webview_title);
        }
        useAgreementData();
    }


    /**
     * @return string message to display when read is required indicated read must occur before it can be accepted
     */
    public String readRequiredHelpText() {
        if (this.readRequiredHelpText == null || this.readRequiredHelpText.isEmpty()) {
            return ApiInstance.activityHelper.getLocalizedString("Please review the agreement completely before accepting");
        }
        return this.readRequiredHelpText;
    }

    // agreement data to display within the modal
    // agreement_data
    //    file_url => URL TO FILE TO OPEN
    //    action_code => CODE, checked for a read requirement
    //    agreement_name => TITLE
    public void setAgreementData(HashMap agreementData) {
        // The flag is reset before the data is stored, so new data is not treated as loaded until
        // setDidFinishLoading(true) arrives. Passing false here does not call useAgreementData.
        setDidFinishLoading(false);
        this.agreementData = agreementData;
    }

    public void useAgreementData() {

        if (this.agreementData != null) {


            // force read to be required or optional
            if (this.inflatedView != null && this.webView != null) {
                // The button is painted grey first. Each path that allows acceptance repaints it
                // through enableAcceptButton.
                acceptButton.setTextColor(mainAct.getResources().getColor(R.color.gray_80p));

                // If read is required but the page has not loaded, the button stays grey and
                // disabled with no message.
                if (this.isReadRequired()) {
                    // only once the web view has loaded

                    if (isWebViewDidLoad()) {
                        mainAct.hideError();
                        // Example: a parent 800 px tall holding a 600 px web view enables accept
                        // at once. A web view as tall as or taller than its parent must be
                        // scrolled to the bottom first.
                        if (((View) webView.getParent()).getHeight() > webView.getHeight()) {
                            // page can be accepted
                            enableAcceptButton();
                        }
                        else {
                            webView.setScrollCallback(new ObservableWebView.ScrollCallback() {
                                public void onBottomReached() {
                                    enableAcceptButton();
                                }
                            });
                        }
                        // The help text is shown after hideError in both cases, including when
                        // accept was just enabled.
                        mainAct.showError(readRequiredHelpText());
                    }
                }
                else {
                    enableAcceptButton();
                }
            }


            // file url
            String fileURL = null;
            if (agreementData.containsKey("file_url")) {
                fileURL = (String) agreementData.get("file_url");
            }
            // A missing or empty file_url shows an error and enables accept, even when read is
            // required.
            if (fileURL == null || fileURL.isEmpty()) {
                mainAct.showError(ApiInstance.activityHelper.getLocalizedString("File not found"));
                if (this.acceptButton != null) {
                    enableAcceptButton();
                }
            }


            // title
            if (agreementData.containsKey("agreement_name")) {
                String agreementTitle = (String) agreementData.get("agreement_name");
                if (agreementTitle != null && !agreementTitle.isEmpty() && this.webViewTitle != null) {
                    this.webViewTitle.setText(agreementTitle);
                }
            }

        }
    }

    // true if read is required
    public boolean isReadRequired() {
        // The check is case-sensitive, and the two words may appear anywhere in the code. Example:
        // "Read_Required" gives true, while "read required" gives false.
        if (this.agreementData != null && this.agreementData.containsKey("action_code")) {
            String actionCode = (String) agreementData.get("action_code");
            if (actionCode.contains("Read") && actionCode.contains("Required")) {

                return true;
            }
        }
        return false;
    }

    public void setDidFinishLoading(boolean didLoad) {
        this.webViewDidLoad = didLoad;

        // Only a true flag re-applies the rules. Passing false just records it.
        if (webViewDidLoad) {
            useAgreementData();
        }

    }

    public boolean isWebViewDidLoad() {
        return webViewDidLoad;
    }

    private void enableAcceptButton() {
        acceptButton.setTextColor(mainAct.getResources().getColor(R.color.webview_button_color));
        acceptButton.setEnabled(true);
    }
}
