/*
 * Adjusts registration screens before their views are built and routes two named selectors to
 * navigation, passing every other selector to the base controller. On devices below API 17 the
 * scanHealthCardButton field is removed from the screen data, so that button is never created.
 */
package com.gardafen.members.sdk.controllers.registration;

import android.os.Build;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;

public class HaveCodeViewController extends BaseViewController {

    @Override
    public void setupScreenWithData(Screen data) {

        // The removal has to happen before super.setupScreenWithData, which builds the views from
        // data.fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Field scanHealthCardButton = Field.getFieldByName(data.fields, "scanHealthCardButton");
            if (scanHealthCardButton != null) {
                data.fields.remove(scanHealthCardButton);
            }
        }

        super.setupScreenWithData(data);
    }

    @Override
    public void invokeSelector(String selector) {

        switch (selector) {
            case "toggleLoginActivate":
                toggleLoginActivate();
                break;

            case "didPressScanHealthIDCardButton":
                didPressScanHealthIDCardButton();
                break;

            default:
                super.invokeSelector(selector);
                break;
        }
    }

    private void toggleLoginActivate() {

        BaseViewController nextController = null;

        // Swaps between ActivationCallType and AuthorizationLogin by pushing the other screen. On
        // any other screen nothing is pushed, and unlike the scan button no null check is made on
        // the loaded controller.
        if (screenData.name.equals("ActivationCallType")) {
            nextController = Screen.loadScreenByName(activity, "AuthorizationLogin");
            navigationController.pushViewController(nextController, true);

        } else if (screenData.name.equals("AuthorizationLogin")) {
            nextController = Screen.loadScreenByName(activity, "ActivationCallType");
            navigationController.pushViewController(nextController, true);
        }

    }

    private void didPressScanHealthIDCardButton() {

        BaseViewController nextController = Screen.loadScreenByName(activity, "ActivationScanHealthCard");
        // The scan screen is pushed only if a controller for it could be loaded.
        if (nextController != null)
            navigationController.pushViewController(nextController, true);
    }

}
