package com.gardafen.members.sdk.controllers.shared;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.LocationNotificationsViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDDialog;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.Localization;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormPhotoPicker;
import com.gardafen.members.sdk.views.FormPhotoTaker;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.ObservableSpinner;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class BaseViewController
{

    public NavigationController navigationController;
    public MainActivity mainAct;
    public ActivityBase activity;

    public LinearLayout footerItemsContainer;
    public DrawableLinearLayout screenItemsContainer;
    public Screen screenData;
    public TextView header;

    public LinkedHashMap<String,View> fields = new LinkedHashMap<String, View>();
    public int barColor;


    public URLRequest urlRequest = new URLRequest();
    private boolean shareLocationScreenShowing;

    public void announceHeaderForAccessibility() {

        // TalkBack needs time to settle on the new screen, so the focus event is posted 150 ms
        // later. It only runs when an alert is not covering the screen. Without a header, a PIN
        // screen falls back to its instructions field.
        if (ApiInstance.isTalkbackEnabled() && header != null && !mainAct.isAlertViewShowing()) {

            mainAct.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    header.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                    // A single focus event does not always take focus, so it is sent once more
                    // only when the header still is not focused.
                    if (!header.isFocused()) {

                        header.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }, 150);
        }
        else
        if (ApiInstance.isTalkbackEnabled() && this instanceof PinScreenViewController) {

            final PinScreenViewController psvc = (PinScreenViewController) this;

            if (psvc.pinInstructionsField != null) {

                mainAct.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // The view is read when the runnable runs, not when it is posted, so it is
                        // checked for null again here.
                        if (psvc.pinInstructionsField.view != null) {

                            psvc.pinInstructionsField.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                            if (!psvc.pinInstructionsField.view.isFocused()) {

                                psvc.pinInstructionsField.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                        }
                    }
                }, 150);
            }
        }
    }
    /**
     * Override
     */

    protected void chatAgentTypingAction(Action action) {}

    public void setTag(Object tag) {}

    public void didPressTakePhotoButton(FormPhotoTaker fphView) {}

    public void dropDownItemSelected(FormTextFieldContainer tfContainer, String title, int itemIndex) {}

    public void onDropDownFieldsInserted(List<Field> fields) {}

    public void setScreenData(Screen screen) {}

    public void onStartPushTransition() {}

    public void onStartPopTransition() {}

    public void onCancelTransition() {}

    public void onRefreshViewsInPushTransition(float interpolation) {}

    public void onRefreshViewsInPopTransition(float interpolation) {}

    public void onKeyboardHidden() {}

    /**
     * By default the callback runs at once. Overrides may delay it or not run it at all.
     */
    public void onCloseButtonPressed(Runnable callback) { callback.run(); }

    public void onBackButtonPressed(Runnable callback) { callback.run(); }

    public void onLocationReceived(Location lastLocation) {}

    public void onActivityDestroyed() {}

    public void onActivityLowMemory() {}

    /**
     * setHomeScreenAction(): on the home screen, points each call-to-action button without an action of its own
     * at the screen action.
     *
     * @param alternateAction: optional screen whose action and matching field actions are used instead
     */
    private void setHomeScreenAction(Screen alternateAction) {
        if (screenData.params.contains("TDScreenOptionIsHome")) {
            for (Field field : screenData.fields) {
                if (field.view != null && field.view instanceof CallToActionButton) {
                    // Every call-to-action button overwrites the screen action with the same
                    // alternate action. A button takes the matching field's action only when both
                    // name and text match.
                    if (alternateAction != null) {
                        screenData.action = alternateAction.action;
                        Field matchingField = Field.getFieldByName(alternateAction.fields, field.name);

                        if (matchingField != null && matchingField.text.equals(field.text)) {
                            field.action = matchingField.action;
                        }
                    }
                    // This runs after the alternate-screen step, so buttons still without an
                    // action type pick up the alternate action when one was given.
                    if (field.action == null || field.action.type == null || field.action.type.isEmpty()) {
                        field.action = screenData.action;
                    }
                }
            }
        }
    }

    //******** ----------------
    //******** Action handlers
    //******** ----------------

    public void onPause() {
        Logger.TDLogI(this, "ON PAUSE " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);
        stopRefreshTimer();
    }

    /**
     * Besides stopping the refresh timer, this closes any open drop-down so it does not outlive
     * the paused activity.
     */
    public void onActivityPaused() {
        stopRefreshTimer();
        forceCloseOpenDropdowns();
    }

    public void onActivityResumed() {

        if (ApiInstance.activityHelper != null) {

            ApiInstance.activityHelper.trackScreen(screenData.name);
        }

        activateRefreshTimer();
    }

    public void onStop() {
        Logger.TDLogI(this, "ON STOP " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);
    }

    @SuppressLint("NewApi")
    public boolean hasVideoPermission() {
        // Video needs both camera and microphone, so this returns false if either one is missing.
        boolean hasCameraPermission = mainAct.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasAudioPermission = mainAct.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        return hasCameraPermission && hasAudioPermission;
    }

    /**
     * @return string containing the user's time zone (or null)
     */
    public String getTimeZone() {

        Field timeZoneField = Field.getFieldByName(screenData.fields, "time_zone");
        Field timeZoneHiddenField = Field.getFieldByName(screenData.hiddenFields, "time_zone");

        String timeZoneUrlRequestParam = null;

        // The request param is used only when it is a String. Any other value type is ignored and
        // falls through to the hidden field.
        if (urlRequest.params.containsKey("time_zone") &&
                urlRequest.params.get("time_zone") instanceof String) {

            timeZoneUrlRequestParam = (String) urlRequest.params.get("time_zone");
        }

        // A visible time zone field wins even when it holds no string value. In that case null is
        // returned, and neither the request param nor the hidden field is consulted.
        if (timeZoneField != null) { // field

            if (timeZoneField.view != null && timeZoneField.view instanceof FieldValueHandler) {

                Object formValue = ((FieldValueHandler) timeZoneField.view).getFieldValue();

                if (formValue != null && formValue instanceof String) {

                    return (String) formValue;
                }
            }
            return null;
        }
        else if (timeZoneUrlRequestParam != null) { // url request param

            return timeZoneUrlRequestParam;
        }
        else if (timeZoneHiddenField != null) { // hidden field

            return timeZoneHiddenField.text;
        }
        return null;
    }

    public class GardafenAPIRequest extends AsyncTask<String, Void, Pair<Boolean,?>> {

        private IndicatorViewActions sender;

        /**
         * The sender drives a progress indicator only when its view implements
         * IndicatorViewActions. Otherwise no indicator is shown.
         */
        public GardafenAPIRequest(Field sender) {

            if (sender != null && sender.view != null && sender.view instanceof IndicatorViewActions) {

                this.sender = (IndicatorViewActions)sender.view;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Disable interaction.
            ApiInstance.userInteractionEnabled = false;
            //noinspection ResultOfMethodCallIgnored
            navigationController.disableAllFormTextFieldContainers();

            // Animate.
            if (sender != null) sender.startActivityIndicatorView();

        }

        @Override
        protected Pair<Boolean, ?> doInBackground(String... params) {

            // params[0] is the request URL. It is put in the worker thread's name along with the
            // controller.
            Thread.currentThread().setName("td__GardafenAPIRequest_" + screenData.osController + "_" + params[0]);

            String url = params[0];

            Pair apiResponse = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, url, urlRequest.params, false);

            if ((Boolean) apiResponse.first) {

                if (apiResponse.second instanceof JSONObject) {

                    ApiInstance.activityHelper.beginInteraction("Background Processing");

                    URLResponse response = new URLResponse(mainAct, (JSONObject) apiResponse.second);
                    response.setUrl(params[0]);

                    return new Pair<>(true, response);
                }
                else {

                    // Unexpected response type: log it and report a failure.
                    ApiInstance.activityHelper.logException(new Exception("Unexpected response in GardafenAPIRequest: " + apiResponse.second.getClass().getSimpleName()));

                    return new Pair<>(false, new com.gardafen.members.sdk.api.Error(500, Localization.defaultNetworkError()));
                }
            }

            // Failed calls are passed through unchanged. onPostExecute casts their second element
            // to Error, so makeApiCall must put an Error there on failure.
            return apiResponse;
        }

        @Override
        protected void onPostExecute(Pair<Boolean,?> response) {
            super.onPostExecute(response);
            
            // Enable user interaction.
            ApiInstance.userInteractionEnabled = true;
            //noinspection ResultOfMethodCallIgnored
            navigationController.enableAllFormTextFieldContainers();

            // Stop animating.
            if (screenData.params.contains("TDScreenOptionNavBarOverlay")) {

                navigationController.getNavBarOverlayLayout().stopActivityIndicatorView();
            }

            if (response.first) {

                // Response
                URLResponse urlResponse = (URLResponse) response.second;

                // Store the sender so it can easily be used when chaining requests to stop progress indicators.
                if (sender != null) urlResponse.sender = new SoftReference<>(sender);

                // Success.
                actionSuccessCompletion(urlResponse);
            }
            else {
                // Error.
                actionFailureCompletion((com.gardafen.members.sdk.api.Error) response.second);

                // Stop our part of this request.
                if (sender != null) sender.stopActivityIndicatorView();
            }
        }
    }

    public void onLocationPermissionDenied() {
        // Both permission outcomes continue with the screen action, but only while the
        // share-location screen is showing.
        if (shareLocationScreenShowing && screenData.action != null) {
            screenActionRequested();
        }
    }

    public void onLocationPermissionGranted() {
        if (shareLocationScreenShowing && screenData.action != null) {
            screenActionRequested();
            // Only a granted permission turns on geo monitoring and sets up geofences.
            LocationNotificationsViewController.saveGeoMonitoringPref(true);
            ApiInstance.activityHelper.prepareGeofences();
        }
    }

    public interface PostRefreshStackTask {

        void execute();
    }

    /********************************************************************************/
    /*****************                  Utils                     *******************/
    /********************************************************************************/

    public int fieldTintColor() {

        int tintColor;
        // An empty bar color falls back to the light blue resource.
        if (!screenData.barColor.isEmpty()) {

            tintColor = ColorUtils.colorForColorString(activity, screenData.barColor);
        }
        else {

            tintColor = activity.getResources().getColor(R.color.lightBlueColor);
        }
        return tintColor;
    }

    public boolean backNavigationAllowed() {

        // A progress of -1 marks a screen that cannot be left by going back.
        return (screenData.progress != -1);
    }

    public void update(Screen screen) {

        // screenData is replaced before the containers are cleared, so the rebuild reads the new
        // screen.
        this.screenData = screen;

        // Clear the current views before rebuilding them
        screenItemsContainer.removeAllViews();
        footerItemsContainer.removeAllViews();

        // Rebuild the screen from the new data
        setupScreenWithData(screen);
    }

    public boolean isGoogleMapsInstalled()
    {
        // This returns true only when Play Services reports SUCCESS and the Maps package is
        // installed. getApplicationInfo throws NameNotFoundException when the package is absent.
        boolean googleServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mainAct) == ConnectionResult.SUCCESS;

        if (googleServices)
        {
            try {
                mainAct.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                return true;
            }
            catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Keys are view names, in the order the fields were added. Views that do not implement
     * FieldValueHandler, views without a field, and fields marked
     * TDFieldOptionAvoidSavingFieldValue are left out.
     */
    public HashMap getFieldValues() {

        HashMap fieldValues = new HashMap();

        for (String viewName : fields.keySet()) {

            View fieldView = fields.get(viewName);

            if (!(fieldView instanceof FieldValueHandler)) {

                continue;
            }

            FieldValueHandler fieldToGet = (FieldValueHandler) fieldView;
            Field field = fieldToGet.getField();

            if (field == null || field.params.contains("TDFieldOptionAvoidSavingFieldValue")) {

                continue;
            }

            // Photo pickers are read through getFieldValue(true) rather than the plain getter.
            if (fieldView instanceof FormPhotoPicker) {

                fieldValues.put(viewName, ((FormPhotoPicker) fieldView).getFieldValue(true));

                continue;
            }

            fieldValues.put(viewName, fieldToGet.getFieldValue());

        }//end for

        return fieldValues;
    }

    public void applySavedValueToFieldView(Field field) {

        // Saved values are held by the navigation controller, so without one nothing is restored.
        if (navigationController == null) return;

        Object value = savedFieldValueForFieldName(field.name, screenData.name);

        // A missing saved value leaves the view's current value as it is.
        if ((value != null) && (field.view != null) && (field.view instanceof FieldValueHandler)) {

            ((FieldValueHandler)field.view).setFieldValue(value);
        }
    }

    public Object savedFieldValueForFieldName(String fieldName, String viewControllerName) {

        // Saved values are keyed first by screen name and then by field name. An unknown screen
        // gives null.
        HashMap fieldValues = navigationController.savedFieldValues.get(viewControllerName);

        if (fieldValues == null) return null;

        return fieldValues.get(fieldName);

    }

    public void forceCloseOpenDropdowns() {

        if (fields.size() > 0) {

            for (Map.Entry<String, View> entry : fields.entrySet()) {

                // Only text field containers that have a drop-down are closed.
                if (entry.getValue() instanceof FormTextFieldContainer) {

                    FormTextFieldContainer tfContainer = (FormTextFieldContainer) entry.getValue();
                    ObservableSpinner dropDown = tfContainer.dropDown;

                    if (dropDown != null) {

                        dropDown.forceCloseDropdown();
                    }
                }
            }
        }
    }

    private void promptToStartOver() {

        ArrayList<Field> fields = new ArrayList<>();

        Field startOver = new Field();
        startOver.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        startOver.color = navigationController.getTopController().screenData.barColor;

        // An empty or white bar color on the top screen is replaced with purple for the Okay
        // button.
        if (startOver.color.isEmpty() || startOver.color.equals("white")) {

            startOver.color = "purple";
        }

        startOver.image = "icn-ok";

        startOver.clickActionListener = new ClickActionListener() {

            @Override
            public void onFieldClicked(Field field) {

                mainAct.dismissAlertView(true);
                mainAct.navigationController.popScreen(true, true, null);
            }
        };

        fields.add(startOver);

        mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Start over?"),
                null,
                ApiInstance.activityHelper.getLocalizedString("You will be sent all the way back to the start and all your changes will be discarded"),
                mainAct.getResources().getString(android.R.string.cancel),
                fields,
                false,
                null);
    }

    /**
     * Logs the event and launches the card.io intent
     */
    protected void runCardIOIntent() {
        if (ApiInstance.activityHelper != null) {
            ApiInstance.activityHelper.logEvent(screenData.name + " | " + screenData.osController + " | runCardIOIntent()");
            ApiInstance.activityHelper.runCardIOIntent(mainAct);
        }
    }

    private void requestReview() {

        // The review prompt is never shown during automated testing or while TalkBack is on.
        if (!ApiInstance.isAutomatedTesting && !ApiInstance.isTalkbackEnabled()) {
            ArrayList<Field> fields = new ArrayList<>();

            Field rateField = new Field();
            rateField.title = ApiInstance.activityHelper.getLocalizedString("Sure!");
            rateField.color = "purple";
            rateField.image = "icn-ok";

            rateField.clickActionListener = new ClickActionListener() {

                @Override
                public void onFieldClicked(Field field) {

                    mainAct.dismissAlertView(true);

                    try {

                        mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gardafen.members")));
                    }
                    catch (ActivityNotFoundException anfe) {

                        mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gardafen.members")));
                    }
                }
            };

            fields.add(rateField);

            mainAct.showAlertView(
                    ApiInstance.activityHelper.getLocalizedString("Want to rate your app experience?"),
                    null,
                    ApiInstance.activityHelper.getLocalizedString("\"You will be redirected to the Google Play Store.\""),
                    ApiInstance.activityHelper.getLocalizedString("No Thanks"),
                    fields,
                    false,
                    null);
        }
    }

    /********************************************************************************/
    /*****************               Dialog Actions                  ****************/
    /********************************************************************************/

    private void handleDialogAction(Action action) {

        // "dismiss" is reserved for closing the current dialog. Any other value opens the first
        // dialog of that name, and an unknown name does nothing.
        if (action.value.equals("dismiss")) {

            mainAct.dismissDialog();
        }
        else {

            for (TDDialog dialog : screenData.dialogs) {

                if (dialog.getName().equals(action.value)) {

                    mainAct.showDialog(this, dialog);
                    break;
                }
            }
        }
    }
}
