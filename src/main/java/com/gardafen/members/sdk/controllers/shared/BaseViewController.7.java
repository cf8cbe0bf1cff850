package com.gardafen.members.sdk.controllers.shared;

import android.view.View;
import android.view.ViewGroup;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormAutoCompleteEditTextView;
import com.gardafen.members.sdk.views.FormCellWithCheckMultiple;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.FormDateTimePickerContainer;
import com.gardafen.members.sdk.views.FormPhotoPicker;
import com.gardafen.members.sdk.views.FormSlider;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.FormTextViewContainer;
import com.gardafen.members.sdk.views.calendar.CalendarPickerBase;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Shared controller for form screens. It holds the screen data, its field views by name and the
 * request, and handles validation, URL actions and next-field focus.
 */
public class BaseViewController
{
    public MainActivity mainAct;
    public ActivityBase activity;
    /**
     * Insertion order decides error order, so the returned message comes from the first failing
     * field in this map.
     */
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
    public Screen screenData;
    public DrawableLinearLayout screenItemsContainer;
    public URLRequest urlRequest = new URLRequest();


//###################
//region <<<Methods>>>
//###################

    public float chatButtonAlpha()
    {
        // The chat button is fully shown only on screens with the nav bar overlay option, and is
        // otherwise fully transparent.
        return screenData.params.contains("TDScreenOptionNavBarOverlay") ? 1 : 0;
    }

    /**
     * Validate the completion of the screen's fields (checking whether they are
     * filled in by the user). Returns the first error message, or null if there
     * is no error.
     */
    public String validateFieldCompletion(Field oldField)
    {
        String message = null;
        ArrayList<String> errorsToShow = new ArrayList<>();

        for (Map.Entry<String, View> entry : fields.entrySet()) {
            View field = entry.getValue();
            if (field == null) continue;
            if (field instanceof FormTextFieldContainer)
            {
                FormTextFieldContainer formField = (FormTextFieldContainer)field;

                if (!formField.isValid())
                {
                    // A non-empty invalid value reports "invalid". An empty one reports "missing",
                    // using the field's "error_missing" format string when the field data provides
                    // one.
                    if (formField.getFieldValue() != null &&
                        formField.getFieldValue().length() != 0)
                    {
                        message = ApiInstance.activityHelper.getLocalizedString("%s field is invalid", formField.getField().title);
                    }
                    else
                    {
                        Object validationObject = Misc.fieldDataObject(formField.field, "error_missing");
                        if (validationObject instanceof String)
                            message = ApiInstance.activityHelper.getLocalizedString((String) validationObject, formField.getField().title);
                        else
                            message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    }
                    if(formField.errorExplanation() != null)
                    {
                        // With regex validation the explanation replaces the message. Otherwise it
                        // is appended, as in "%s field is invalid: <explanation>".
                        if (formField.field.params.contains("TDFieldOptionRegexValidation"))
                            message = formField.errorExplanation();
                        else
                            message += ": " + formField.errorExplanation();
                    }
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormTextViewContainer)
            {
                FormTextViewContainer formField = (FormTextViewContainer)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormDateTimePickerContainer)
            {
                FormDateTimePickerContainer formField = (FormDateTimePickerContainer)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof CalendarPickerBase)
            {
                CalendarPickerBase formField = (CalendarPickerBase) field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString(formField.getErrorMessageCode());
                }
            }
            else if (field instanceof FormCellWithCheckMultiple)
            {
                FormCellWithCheckMultiple formField = (FormCellWithCheckMultiple)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                }
            }
            else if (field instanceof FormSlider)
            {
                FormSlider formField = (FormSlider)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormCheckboxContainer)
            {
                FormCheckboxContainer formField = (FormCheckboxContainer)field;

                // A required agreement needs every box checked. A field-supplied
                // validation_error_string is shown as given, without localization.
                if (formField.getField().params.contains("TDFieldOptionIsAgreement") &&
                    !formField.getField().params.contains("TDFieldOptionIsOptional"))
                {
                    if (!formField.allSelected())
                    {
                        Object validationObject = Misc.fieldDataObject(formField.getField(), "validation_error_string");
                        if (validationObject instanceof String)
                            message = (String) validationObject;
                        else
                        {
                        switch (formField.getField().name)
                        {
                            case "termsAndConditions":
                            case "terms_of_service":
                                    message = ApiInstance.activityHelper.getLocalizedString("Please confirm that you agree to the Terms and Conditions and Privacy Policy in order to continue.");
                                break;
                            case "sharing_phi_disclosure":
                                    message = ApiInstance.activityHelper.getLocalizedString("Please confirm that you agree to Gardafen's health information release policy in order to continue.");
                                break;
                            default:
                                    message = ApiInstance.activityHelper.getLocalizedString("Please accept the required agreements in order to continue.");
                                break;
                        }
                    }
                        formField.setErrorStatus();
                    }
                }
                else
                {
                    // Other non-optional checkbox groups only need to pass isValid.
                    if (!formField.getField().params.contains("TDFieldOptionIsOptional") &&
                        !formField.isValid())
                    {
                        message = ApiInstance.activityHelper.getLocalizedString("%s must have at least one selected item.", formField.getField().title);
                        formField.setErrorStatus();
                    }
                }
            }
            else if (field instanceof FormAutoCompleteEditTextView)
            {
                FormAutoCompleteEditTextView formFieldAC = (FormAutoCompleteEditTextView)field;

                if (formFieldAC.getFieldValue().toString().isEmpty() &&
                    !formFieldAC.getField().params.contains("TDFieldOptionIsOptional"))
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formFieldAC.getField().title);
                    formFieldAC.setErrorStatus();
                }
                // Option validation runs only when this field did not already fail as missing.
                if (message == null &&
                    formFieldAC.getField().params.contains("TDFieldOptionValidateOptions") &&
                    !formFieldAC.isValidOption())
                {
                    // Option validation is used for insurance plans
                    message = ApiInstance.activityHelper.getLocalizedString("Insurance plan not recognized. Please enter a recognized plan.");

                    formFieldAC.setErrorStatus();
                }
            }

            // Identical messages from different fields are listed once. message is cleared after
            // each field, so the option check sees only the current field's result.
            if (message != null && !errorsToShow.contains(message)) errorsToShow.add(message);
            message = null;
        }

        // Check for password mismatch
        Field passwordField = Field.getFieldByName(screenData.fields, "password");
        Field confirmPasswordField = Field.getFieldByName(screenData.fields, "password_confirmation");
        if (passwordField != null && confirmPasswordField != null &&
            !passwordField.params.contains("TDFieldOptionIsOptional") &&
            !confirmPasswordField.params.contains("TDFieldOptionIsOptional"))
        {
            // If either password view is missing or is not a text field, the password checks are
            // skipped.
            if (passwordField.view == null || confirmPasswordField.view == null)
                message = null;
            else if ((passwordField.view instanceof FormTextFieldContainer) == false)
                message = null;
            else if ((confirmPasswordField.view instanceof FormTextFieldContainer) == false)
                message = null;
            else if (((FormTextFieldContainer)passwordField.view).getBypassIsValid() &&
                     ((FormTextFieldContainer)confirmPasswordField.view).getBypassIsValid())
                return null;
            else
            {
                String password = ((FormTextFieldContainer) passwordField.view).text;
                String passwordConfirm = ((FormTextFieldContainer) confirmPasswordField.view).text;

                // Get the username to compare with password (check the screen's fields, then the URL request)
                String username = "";
                // The visible username field takes priority. Otherwise the request parameter is
                // used, and a value that is not a String leaves the username empty.
                if (fields.containsKey("username"))
                {
                    View usernameField = fields.get("username");
                    if (usernameField instanceof FormTextFieldContainer)
                        username = ((FormTextFieldContainer) usernameField).text;
                }
                else if (urlRequest.params.containsKey("username")) {
                    try {
                        username = (String) urlRequest.params.get("username");
                    } catch (Exception e) {
                    }
                }

                // Pattern.quote makes the username match literally, and find() rejects it anywhere
                // in the password, case-sensitively. This check takes precedence over the mismatch
                // check.
                if (username.isEmpty() == false && Pattern.compile(Pattern.quote(username)).matcher(password).find())
                    message = ApiInstance.activityHelper.getLocalizedString("Password cannot contain the word your username");
                else if (!password.equals(passwordConfirm))
                    message = ApiInstance.activityHelper.getLocalizedString("Password Confirmation does not match Password.");
            }
        }

        // Check for credit card exp date
        Field expYear = Field.getFieldByName(screenData.fields, "exp_year");
        Field ccExpYear = Field.getFieldByName(screenData.fields, "cc_info.exp_year");
        Field billingExpYear = Field.getFieldByName(screenData.fields, "billing.exp_year");
        if (expYear != null || ccExpYear != null || billingExpYear != null)
        {
            FormTextFieldContainer yearField = null;
            FormTextFieldContainer monthField = null;
            // Only the first name found is checked, in the order exp_year, cc_info.exp_year,
            // billing.exp_year. If its year or month view is not a text field, no expiry check
            // runs even when another pair exists.
            if (expYear != null)
            {
                Field expMonth = Field.getFieldByName(screenData.fields, "exp_month");
                if (expYear.view != null && expYear.view instanceof FormTextFieldContainer &&
                    expMonth != null && expMonth.view != null && expMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)expYear.view;
                    monthField = (FormTextFieldContainer)expMonth.view;
                }
            }
            else if (ccExpYear != null)
            {
                Field ccExpMonth = Field.getFieldByName(screenData.fields, "cc_info.exp_month");
                if (ccExpYear.view != null && ccExpYear.view instanceof FormTextFieldContainer &&
                    ccExpMonth != null && ccExpMonth.view != null && ccExpMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)ccExpYear.view;
                    monthField = (FormTextFieldContainer)ccExpMonth.view;
                }
            }
            else
            {
                Field billingExpMonth = Field.getFieldByName(screenData.fields, "billing.exp_month");
                if (billingExpYear.view != null && billingExpYear.view instanceof FormTextFieldContainer &&
                    billingExpMonth != null && billingExpMonth.view != null && billingExpMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)billingExpYear.view;
                    monthField = (FormTextFieldContainer)billingExpMonth.view;
                }
            }

            if (yearField != null)
            {
                // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the card's
                // month field.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int currentYear  = Calendar.getInstance().get(Calendar.YEAR);
                int cardMonth    = Misc.parseInt(monthField.getFieldValue());
                int cardYear     = Misc.parseInt(yearField.getFieldValue());
                // A card stays valid through its expiry month. In month 6 of the current year, a
                // card dated 5 of that year is expired but one dated 6 is not.
                if (cardYear < currentYear)
                    message = ApiInstance.activityHelper.getLocalizedString("Your credit card is expired.");
                else if (cardYear == currentYear && cardMonth < currentMonth)
                    message = ApiInstance.activityHelper.getLocalizedString("Your credit card is expired.");
            }
        }

        // On a derm consultation screen, check that enough images have been
        // selected (at least one, and at least photo_minimum_limit from the
        // hidden fields if given)
        Field photoField = Field.getFieldByName(screenData.fields, "attached_images");
        String screenName = this.screenData.name;
        if (photoField != null && screenName != null && screenName.equals("ConsultationDermImages"))
        {
            FormPhotoPicker photoPickerField = (FormPhotoPicker)photoField.view;
            // Photo checks are skipped entirely during automated testing.
            if (photoPickerField != null && !ApiInstance.isAutomatedTesting)
            {
                // Should be at least one photo. Is there at least one photo?
                if ((photoPickerField.getPhotosArray() == null) ||
                    (photoPickerField.getPhotosArray().size() == 0))
                {
                    message = ApiInstance.activityHelper.getLocalizedString("In order to request dermatology visit, you are required to upload an image that shows the area of concern. If you have no images to upload please request a General Medical visit.");
                }

                // Does the photo count meet the minimum requirement set on hidden field
                Field photoMinimumLimitField = Field.getFieldByName(screenData.hiddenFields, "photo_minimum_limit");
                if (photoMinimumLimitField != null)
                {
                    int photoMinimumLimit = Misc.parseInt(photoMinimumLimitField.text);
                    // A parsed limit of -1 skips the minimum check.
                    if (photoMinimumLimit != -1)
                    {
                        // This runs after the at-least-one check and replaces its message when
                        // both fail.
                        if ((photoPickerField.getPhotosArray() == null) ||
                            (photoPickerField.getPhotosArray().size() < photoMinimumLimit))
                        {
                            message = ApiInstance.activityHelper.getLocalizedString("In order to request dermatology visit, you are required to upload a minimum of %s images that shows the area of concern. If you have no images to upload please request a General Medical visit.", photoMinimumLimitField.text);
                        }
                    }
                }
            }
        }
        if (message != null && !errorsToShow.contains(message)) errorsToShow.add(message);

        // Combine the collected errors: the first one is returned, and with
        // TalkBack enabled the errors are also listed for announcement.
        if (errorsToShow.size() > 0)
        {
            StringBuilder builder = new StringBuilder();

            if (ApiInstance.isTalkbackEnabled())
            {
                builder.append("1 of ");
                builder.append(errorsToShow.size());
                builder.append(": ");
            }
            builder.append(errorsToShow.get(0));

            // This is captured before the TalkBack lines are added, so the returned message holds
            // only the first error while talkbackError gets the whole list.
            String snackbarMessage = builder.toString();

            // Talkback list five if necessary
            if (ApiInstance.isTalkbackEnabled())
            {
                // At most five errors are listed. With seven errors and TalkBack on, talkbackError
                // reads "1 of 7: A" through "5 of 7: E" on separate lines, then "2 additional
                // errors".
                int errorCount = errorsToShow.size() < 5 ? errorsToShow.size() : 5;

                for (int i = 1; i < errorCount; ++i)
                {
                    builder.append("\n");
                    builder.append(i+1);
                    builder.append(" of ");
                    builder.append(errorsToShow.size());
                    builder.append(": ");
                    builder.append(errorsToShow.get(i));
                }

                if (errorsToShow.size() > 5)
                {
                    builder.append("\n");
                    builder.append(errorsToShow.size() - 5);
                    builder.append(" additional errors");
                }
            }

            activity.talkbackError = builder.toString();
            message = snackbarMessage;
        }
        else message = null;

        return message;
    }

    public void openUrl(String urlString)
    {
        openUrl(urlString, null);
    }

    /**
     * Turns a URL into an Action. Gardafen action URLs become the named action with query
     * parameters in its data, other http URLs open in a webview, and null or empty input does
     * nothing.
     */
    public void openUrl(String urlString, final Field field)
    {
        if (urlString == null || urlString.isEmpty()) return;

        URL url = null;
        String[] urlComponents = null;
        // This stays 0 when no "action" segment exists, and the check at the action branch then
        // rejects the URL before it is used.
        int       actionComponent = 0;
        String actionType = null;
        String actionValue = null;
        String query = null;
        try {
            url = new URL(urlString);
            // The path keeps its leading slash and excludes the query. So "/action/navigate/home"
            // splits into "", "action", "navigate", "home", giving action index 1, type "navigate"
            // and value "home".
            urlComponents = url.getPath().split("\\/");
            for (int i = 0; i < urlComponents.length; ++i)
            {
                if (urlComponents[i].equals("action"))
                {
                    actionComponent = i;
                    break;
                }
            }
        }
        catch(Exception e) {
            Logger.TDLogE(this, "openUrl: Error computing url components: " + e.getMessage());
        }

        // A path too short for a type and value throws here and is logged. actionType or
        // actionValue is left null, so no action is built.
        try {
            actionType = urlComponents[actionComponent + 1];
            actionValue = urlComponents[actionComponent + 2];
            query = url.getQuery();
        }
        catch(Exception e) {
            Logger.TDLogE(this, "openUrl: Error computing url components: " + e.getMessage());
        }

        if (urlComponents != null && Arrays.asList(urlComponents).contains("action") &&
            urlString.contains("http://gardafen/action/"))
        {
                if (urlComponents.length > (actionComponent + 2) && actionType != null && actionValue != null)
                {
                    // For url actions the value is the rest of the path, which may
                    // itself contain separators
                    if (actionType.equals("url") || actionType.equals("alert_url") || actionType.equals("openUrl"))
                    {
                        try
                        {
                            actionValue = "";
                            // The value is rebuilt from every remaining segment, each with a
                            // leading slash, so ".../action/url/a/b" gives "/a/b".
                            for (int i = (actionComponent + 2); i < urlComponents.length; ++i)
                            {
                                actionValue += "/" + urlComponents[i];
                            }
                        }
                        catch(Exception e) {
                            Logger.TDLogE(this, "openUrl: Error formatting \"url\" action type value: " + e.getMessage());
                        }
                    }

                    Action action = new Action();
                    action.type = actionType;
                    action.value = actionValue;
                    if (query != null) {
                        try {
                            action.data = new JSONObject();
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                // Pairs without "=" are skipped. With several "=", the key is the
                                // first part and the value the last, so "a=b=c" gives key "a" and
                                // value "c". URLDecoder also turns "+" into a space.
                                String[] values = pair.split("=");
                                if (values.length < 2) continue;
                                String key = URLDecoder.decode(values[0], "UTF-8");
                                String value = URLDecoder.decode(values[values.length - 1], "UTF-8");
                                // needsValidation becomes a flag only for exactly "true" or
                                // "false". Any other value is kept in data like an ordinary key.
                                if (key.equals("needsValidation") && (value.equals("true") || value.equals("false"))) {
                                    action.needsValidation = Boolean.parseBoolean(value);
                                } else {
                                    action.data.putOpt(key, value);
                                }
                            }
                        } catch (Exception e) {
                            Logger.TDLogE(this, "openUrl: Error setting action data: " + e.getMessage());
                        }
                    }

                    mainAct.hideError();
                    handleAction(action, field);
                }
        }
        else if (urlString.contains("http") && !urlString.equals("http://bold"))
        {
            Action action = new Action();
            action.type = "webview";
            action.value = urlString;
            mainAct.hideError();
            handleAction(action, field);
        }
    }

//endregion


//####################################
//region <<<Implementation Methods>>>
//####################################

    public void onFieldNextAction(FormTextFieldContainer formField)
    {
        // Fields grouped in a container tagged with container_key are searched within their group
        // first. If none is found, the search continues from the group's position in the screen.
        ViewGroup parentContainer = (ViewGroup)formField.getParent();
        int focusViewIndex;
        int parentIndexPosition;
        if(parentContainer.getTag(R.id.container_key) != null) {

            parentIndexPosition = screenItemsContainer.indexOfChild(parentContainer);
            focusViewIndex = parentContainer.indexOfChild(formField);

            if(findNextFocusView(focusViewIndex, parentContainer))
            {
                return;
            }

            focusViewIndex = parentIndexPosition;
        }
        else {
            focusViewIndex = screenItemsContainer.indexOfChild(formField);
        }

        findNextFocusView(focusViewIndex, screenItemsContainer);
    }

    private boolean findNextFocusView(int focusViewIndex, ViewGroup parentView)
    {
        // -1 means the view is not a child of parentView. The search never wraps around, so from
        // the last field focus stays where it is.
        if(focusViewIndex == -1 || focusViewIndex == parentView.getChildCount()) {
            return false;
        }

        for (int i = focusViewIndex+1; i < parentView.getChildCount(); i++) {

            View currentView = parentView.getChildAt(i);
            // Inside a container only the first unlocked text field is focused, and a container
            // with none is passed over.
            if(currentView.getTag(R.id.container_key) != null) {

                ViewGroup currentViewGroup = (ViewGroup)currentView;
                for (int j = 0; j < currentViewGroup.getChildCount(); j++) {

                    View formField = currentViewGroup.getChildAt(j);

                    if (formField instanceof FormTextFieldContainer) {
                        FormTextFieldContainer field = (FormTextFieldContainer)formField;
                        if(!field.field.params.contains("TDFieldOptionLocked"))
                        {
                            field.forceFocus();
                            return true;
                        }
                    }
                }
            }

            if (currentView instanceof FormTextFieldContainer) {
                FormTextFieldContainer field = (FormTextFieldContainer)currentView;
                // Locked text fields are skipped.
                if(!field.field.params.contains("TDFieldOptionLocked"))
                {
                    field.forceFocus();
                    return true;
                }
            }

        }

        return false;
    }

//endregion

}
