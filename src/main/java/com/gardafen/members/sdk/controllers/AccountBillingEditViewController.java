/*
 * Binds a billing edit form to the card-handling base class and pops the screen once a save
 * succeeds. setScreenData takes each named field view from the inherited fields map and stores it
 * in the inherited card and address slots, then sets up the card scan button.
 * actionSuccessCompletion runs the base success handling before it pops this screen.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.CreditCardController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

public final class AccountBillingEditViewController extends CreditCardController {

    public void actionSuccessCompletion(URLResponse response) {
        super.actionSuccessCompletion(response);
        mainAct.navigationController.popScreen(true, false, null);
    }

    public void setScreenData(Screen s) {
        // Each cast assumes the view stored under that key is a FormTextFieldContainer. Any other
        // view type throws a ClassCastException here.
        firstName = (FormTextFieldContainer) this.fields.get("first_nm");
        lastName = (FormTextFieldContainer) this.fields.get("last_nm");
        creditCardNumber = (FormTextFieldContainer) this.fields.get("masked_card_number");
        creditCardMonth = (FormTextFieldContainer) this.fields.get("exp_month");
        creditCardYear = (FormTextFieldContainer) this.fields.get("exp_year");
        address1 = (FormTextFieldContainer) this.fields.get("address1");
        address2 = (FormTextFieldContainer) this.fields.get("address2");
        city = (FormTextFieldContainer) this.fields.get("city");
        state = (FormTextFieldContainer) this.fields.get("state");
        postal = (FormTextFieldContainer) this.fields.get("zip");

        // This runs only after every card and address slot has been filled from the fields map.
        setScanCCButton();

    }
}
