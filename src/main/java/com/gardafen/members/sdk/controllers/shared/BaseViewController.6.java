package com.gardafen.members.sdk.controllers.shared;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.controllers.MapViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDDialog;
import com.gardafen.members.sdk.data.TDDialogKt;
import com.gardafen.members.sdk.utils.ChatPollingService;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.spinner.SwipeRefreshActions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseViewController {

    public ActivityBase activity;
    public Screen screenData;
    public MainActivity mainAct;
    public NavigationController navigationController;
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
    public URLRequest urlRequest = new URLRequest();
    public SwipeRefreshActions swipeRefresh;
    public DrawableLinearLayout screenItemsContainer;

    private void openUrlAction(Action action, BaseViewController vc) {
        // The current dialog is dismissed first. If the action needs validation and carries data,
        // the named validation dialog is shown instead of opening the URL. When that dialog is
        // missing, the error is logged and the URL is not opened either. The callback returns null
        // on every path.
        mainAct.dismissDialog(() -> {
            if (action.needsValidation && action.data != null) {
                String validationDialogName = action.data.optString("validationDialog");
                TDDialog validationDialog = TDDialogKt.dialogByName(screenData, validationDialogName);

                if (validationDialog != null) {
                    mainAct.showDialog(vc, validationDialog);
                    return null;
                } else {
                    Logger.TDLogE(BaseViewController.this, "openUrlAction error: validation dialog not found for name: " + validationDialogName);
                    return null;
                }
            }

            launchBrowserIntent(action.value);
            return null;
        });
    }

    private void launchBrowserIntent(String url) {
        try {
            // Any failure to parse or start the intent, such as no app able to handle it, is
            // logged and not rethrown.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            Logger.TDLogE(this, "launchBrowserIntent error: " + e.getMessage());
        }
    }

    private void trackEventAction(Action action) {
        // Tracking is skipped when no activity helper is set.
        if (ApiInstance.activityHelper != null) {
            ApiInstance.activityHelper.trackEvent(action.value, "N/A", "N/A", true);
        }
    }

    /**
     * Only direct children of screenItemsContainer that implement FieldValueHandler are read.
     * Fields without stored data are skipped, so an empty list may be sent.
     */
    private void submitFieldsStoredData(Action action) {
        ArrayList<Object> dataArray = new ArrayList<>();

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View childView = screenItemsContainer.getChildAt(i);

            if (childView instanceof FieldValueHandler) {
                Field currentField = ((FieldValueHandler) childView).getField();

                if (currentField != null) {
                    Object storedData = Misc.fieldDataObject(currentField, "stored_data");
                    if (storedData != null) {
                        dataArray.add(storedData);
                    }
                }
            }
        }

        // Replaces any earlier "fields_stored_data" entry in the shared request parameters.
        urlRequest.params.put("fields_stored_data", dataArray);
        // The follow-up is a plain "url" action that carries over only the value. The original
        // action's data and navigation are not passed on.
        Action action2 = new Action();
        action2.type = "url";
        action2.value = action.value;
        handleAction(action2, null);
    }

    protected void stopChatPollingService() {
        Intent intent = new Intent(mainAct, com.gardafen.members.sdk.utils.ChatPollingService.class);
        mainAct.stopService(intent);
    }

    /**
     * The JSON is passed to the service as a string. When this is a ChatViewController it is also
     * stored in a static field on the service, and stopChatPollingService does not clear it.
     */
    protected void startChatPollingService(JSONObject pollingServiceData) {
        Intent chatPollingServiceIntent = new Intent(mainAct, com.gardafen.members.sdk.utils.ChatPollingService.class);
        chatPollingServiceIntent.putExtra(ChatPollingService.INTENT_CHAT_POLLING_SERVICE, pollingServiceData.toString());
        mainAct.startService(chatPollingServiceIntent);
        if (this instanceof ChatViewController)
            ChatPollingService.chatViewController = ((ChatViewController) this);
    }

    public void userDidAcceptAgreementField(String tag) {

        // Ignored unless the tag is a non-empty key of fields whose view is a
        // FormCheckboxContainer.
        if (tag != null && !tag.isEmpty() && fields.containsKey(tag)) {

            View viewItem = fields.get(tag);

            if (viewItem instanceof FormCheckboxContainer) {
                ((FormCheckboxContainer) viewItem).setCheckOnForOptionName(true, tag);
            }
        }

    }

    public void addHiddenFields(HashMap<String, String> extraFields) {
        for (Map.Entry<String, String> entry : extraFields.entrySet()) {
            Field field;
            // An existing hidden field with the same name gets its text replaced. Otherwise a new
            // field is created, linked back to this screen and appended. A null key or value
            // throws.
            Field tmpField = Field.getFieldByName(screenData.hiddenFields, entry.getKey().toString());

            if (tmpField != null) {
                field = tmpField;
                field.text = entry.getValue().toString();
            } else {
                field = new Field();
                field.name = entry.getKey().toString();
                field.text = entry.getValue().toString();
                field.screenHiddenFields = this.screenData;
                field.screenHiddenFields.hiddenFields.add(field);
            }
        }
    }

    /**
     * Clears focused views.
     *
     * @param views: views.
     */
    private static void clearViewsFocus(HashMap<String, View> views) {
        // Only views currently holding focus are cleared. A null view in the map throws.
        for (Map.Entry<String, View> fieldContainer : views.entrySet()) {
            View fieldContainerView = fieldContainer.getValue();

            if (fieldContainerView.hasFocus()) {
                fieldContainerView.clearFocus();
            }
        }
    }

    public void screenActionRequested() {
        if (screenData.action != null) {
            handleAction(screenData.action, null);
        }
    }

    public void displayNoInternetError() {
        // The overlay's activity indicator is stopped only on screens that use the nav bar
        // overlay.
        if (screenData.params.contains("TDScreenOptionNavBarOverlay")) {
            navigationController.getNavBarOverlayLayout().stopActivityIndicatorView();
        }
        activity.showError(ApiInstance.activityHelper.getLocalizedString("The Internet connection appears to be offline"));
        // The refresh spinner is stopped only when pull-to-refresh is enabled.
        if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void openMapAction(Action action) {
        if (action != null && action.value != null) {
            boolean isGoogleMapsInstalled = isGoogleMapsInstalled();
            boolean isGoogleMapsInClassPath = Misc.doesHaveGoogleMaps();
            boolean isGoogleApiKeySet = Misc.doesHaveGeoApiKey(activity);
            // All three checks must pass: app installed, map classes present and API key
            // configured. Otherwise only an error message is shown.
            if (isGoogleMapsInstalled && isGoogleMapsInClassPath && isGoogleApiKeySet) {
                // The value holds up to three newline-separated lines: an optional title, a street
                // line and a final "City, ST Zip" line. For example "Clinic\n1 Main St\nAustin, TX
                // 78701" becomes "1 Main St Austin, TX 78701(Clinic)".
                StringTokenizer st1 = new StringTokenizer(action.value, "\n");
                ApiInstance.activityHelper.logEvent("Open map action [" + action.value + "]");
                try {
                    if (st1.countTokens() > 0) {
                        String locationTitle = "";
                        // A title is taken only when there are exactly three lines. With two lines
                        // the first is the street, and with one line the street stays empty. With
                        // four or more, the first line is the street, the second is parsed as
                        // city, state and zip, and the rest are ignored.
                        if (st1.countTokens() == 3) {
                            //First token is Title
                            locationTitle = st1.nextToken();
                        }
                        String locationStreet = "";
                        if (st1.countTokens() > 1) {
                            //Next token is Street Address
                            locationStreet = st1.nextToken();
                        }

                        if (st1.hasMoreTokens()) {
                            //Get City, State, Zip
                            StringTokenizer cityStateZipTokenizer = new StringTokenizer(st1.nextToken(), ",");
                            if (cityStateZipTokenizer.countTokens() > 1) {
                                String locationCity = cityStateZipTokenizer.nextToken();
                                //Remove the preceding white space
                                String stateAndZip = cityStateZipTokenizer.nextToken().substring(1);
                                StringTokenizer stateZipTokenizer = new StringTokenizer(stateAndZip, " ");
                                // State and zip must both be present, and anything after them is
                                // ignored. A missing part is logged, not shown to the user.
                                if (stateZipTokenizer.countTokens() > 1) {
                                    String locationState = stateZipTokenizer.nextToken();
                                    String locationZip = stateZipTokenizer.nextToken();

                                    StringBuilder sb = new StringBuilder(locationStreet);
                                    sb.append(" ");
                                    sb.append(locationCity);
                                    sb.append(", ");
                                    sb.append(locationState);
                                    sb.append(" ");
                                    sb.append(locationZip);

                                    if (!locationTitle.isEmpty()) {
                                        sb.append("(");
                                        sb.append(locationTitle);
                                        sb.append(")");
                                    }

                                    String loc = sb.toString();
                                    // Without a screen named "MapScreen" the action ends silently.
                                    Screen tempScreen = ApiInstance.data.getScreenByName("MapScreen");
                                    if (tempScreen == null) {
                                        return;
                                    }
                                    MapViewController mapVC = new MapViewController();
                                    mapVC.screenData = tempScreen;
                                    ArrayList<String> addresses2DArray = new ArrayList<>();
                                    addresses2DArray.add(loc);
                                    mapVC.setAddressDictionary(addresses2DArray);
                                    mainAct.navigationController.showModalScreen(mapVC, null);
                                } else {
                                    ApiInstance.activityHelper.logException(new Exception("Open map action exception: stateZipTokenizer"));
                                }
                            } else {
                                ApiInstance.activityHelper.logException(new Exception("Open map action exception: cityStateZipTokenizer"));
                            }

                        }
                    }
                } catch (Exception e) {
                    ApiInstance.activityHelper.logException(new Exception("Open map action: " + e.getMessage()));
                }
            } else {
                mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Google Maps Not Found."));
            }
        }
    }

    private void launchEmailIntent(Action action) {
        // With ACTION_SENDTO and "mailto:" data, only email apps can handle the intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        //Set content and recipient data
        intent.setData(Uri.parse("mailto:"));

        if (action.value != null) {
            String[] emailRecipient = new String[] {action.value};
            intent.putExtra(Intent.EXTRA_EMAIL, emailRecipient);
        }

        //Set email title and body if relevant info was provided.
        try {
            if (action.data != null) {
                if (action.data.has("title")) {
                    String subject = action.data.getString("title");
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                if (action.data.has("body")) {
                    String body = action.data.getString("body");
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                }
            }
        } catch (JSONException error) {
            // After a JSON error the finally block still starts the intent, with whatever subject
            // was set before the failure.
            Logger.TDLogE(this, " failed to parse email info from action: " + action.data.toString());
        } finally {
            //Start the intent only if an app on the device can handle it.
            if (intent.resolveActivity(mainAct.getPackageManager()) != null) {
                mainAct.startActivity(intent);
            }
        }
    }

    /**
     * Acts only when postNavigation asks for a push. A given controller is pushed on the parent
     * controller when the modal was closed first, otherwise on this one. Without a controller,
     * postAction runs instead.
     */
    private void handlePostNavigation(Action action, Field field, BaseViewController vc, Runnable postAction) {
        if (action.postNavigation != null && !action.postNavigation.isEmpty() &&
                action.postNavigation.contains("TDActionNavPushViewController")) {

            if (vc != null) {
                if (action.preNavigation.contains("TDActionNavCloseModalScreen")
                        && navigationController.getParentNavController() != null) {
                    navigationController.getParentNavController().pushViewController(vc, true);
                } else {
                    navigationController.pushViewController(vc, true);
                }
            } else {
                if (postAction != null) {
                    postAction.run();
                }
            }
        }
    }

    /**
     * Returns true when it has started navigation: the parent hides the modal and post-navigation
     * runs in that completion callback. On false nothing has been done.
     */
    private boolean handlePreNavigation(Action action, Field field, BaseViewController vc, Runnable postAction) {
        if (action.preNavigation != null && !action.preNavigation.isEmpty() &&
                action.preNavigation.contains("TDActionNavCloseModalScreen")
                && navigationController.getParentNavController() != null) {
            navigationController.getParentNavController().hideModalScreen(true, () -> handlePostNavigation(action, field, vc, postAction));
            return true;
        }
        return false;
    }

    /**
     * True only when a parent exists, it is showing a modal, and this controller is the one
     * presented.
     */
    private boolean isModalScreen() {
        if (navigationController.getParentNavController() == null) {
            return false;
        }
        if (navigationController.getParentNavController().showingModalScreen()) {
            return navigationController.getParentNavController().presentedViewController == this;
        }
        return false;
    }

    /**
     * When this screen is the modal, or the action closes the modal, the parent's top controller
     * is returned instead of this one.
     */
    private BaseViewController getCompletionController(Action action) {
        return (isModalScreen() || action.preNavigation.contains("TDActionNavCloseModalScreen"))
                && navigationController.getParentNavController() != null ? navigationController.getParentNavController().getTopController() : this;
    }

    private void makePhoneCall(Intent intent, Action action) {
        boolean dismissOnAction = false;

        // Determine whether the field asks to be dismissed after this action.
        if (action != null && action.field != null && action.field.params.contains("TDFieldOptionDismissOnAction")) {
            dismissOnAction = true;
        }

        // Dismiss the alert view, going back afterwards if the field asks for it
        boolean shouldDismiss = dismissOnAction;
        // shouldDismiss is a copy because dismissOnAction is reassigned, and the anonymous class
        // can only capture effectively final locals.
        mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
            @Override
            public void onAlertViewDismissed() {
                if (shouldDismiss)
                    mainAct.onBackPressed();
            }
        });

        mainAct.permissionFlag = true;

        // Start the intent that corresponds to this action
        mainAct.startActivity(intent);

        // When running as the SDK and the field asks to be dismissed, finish the activity
        if (dismissOnAction && Misc.isSdk()) {
            mainAct.finish();
        }
    }

    private void joinVideoAlert(JSONObject data) {
        Logger.TDLogI(this, " joinVideoAlert: " + ((data != null) ? data.toString() : ""));

        // Nothing is shown unless data has a "value". Empty or missing titles fall back to
        // localized defaults.
        if (data != null && data.has("value")) {
            String alertTitle = data.optString("alert_title");

            if (alertTitle.isEmpty()) {
                alertTitle = ApiInstance.activityHelper.getLocalizedString("Your video visit is ready!");
            }

            String message = data.optString("message_text");

            String cancelButtonTitle = data.optString("cancel_button_title");

            String cancelTitle = cancelButtonTitle.isEmpty()
                    ? ApiInstance.activityHelper.getLocalizedString("No") : cancelButtonTitle;

            String actionTitle = data.optString("action_button_title");

            if (actionTitle.isEmpty()) {
                actionTitle = ApiInstance.activityHelper.getLocalizedString("Start");
            }

            // Add the single proceed button
            ArrayList<Field> otherButtons = new ArrayList<>();
            Field field = new Field();
            field.title = actionTitle;
            field.color = "purple";
            field.image = "icn-videocamera";
            field.action = new Action();
            field.action.type = "url";
            field.action.value = data.optString("value");
            // The whole data object travels with the button's url action, so its keys stay
            // available to whatever handles that action.
            field.action.data = data;
            otherButtons.add(field);

            // Display the alert view.
            // Note: We need to first dismiss the menu, if necessary
            String menuTitle = alertTitle;

            // The alert is shown only after the menu has finished hiding. menuTitle is a copy
            // because alertTitle is reassigned and cannot be captured by the inner class.
            if (mainAct.menuHandler.isMenuOpen()) {
                mainAct.menuHandler.hideMenu(new MainActivity.MenuPostAction() {
                    @Override
                    public void run() {
                        mainAct.showAlertView(menuTitle,
                                null,
                                message,
                                cancelTitle,
                                otherButtons,
                                false,
                                null);
                    }
                });
            } else {
                // Just display the alert view
                mainAct.showAlertView(alertTitle,
                        null,
                        message,
                        cancelTitle,
                        otherButtons,
                        false,
                        null);
            }
        }
    }

}
