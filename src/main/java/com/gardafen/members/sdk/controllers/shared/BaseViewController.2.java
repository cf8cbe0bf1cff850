package com.gardafen.members.sdk.controllers.shared;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.CheckBoxFieldButton;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.DropdownOptionsLayout;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base controller for one server-described screen. The fields map keeps insertion order and is the
 * lookup for a field's view by name. Conditionals add and remove fields at run time, and they keep
 * this map, screenData.fields and the view tree in step.
 */
public class BaseViewController {
    public ActivityBase activity;
    public MainActivity mainAct;
    public NavigationController navigationController;
    protected JSONObject responseHiddenFields;
    public Screen screenData;
    public URLRequest urlRequest = new URLRequest();
    public URLResponse urlResponse;
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
    public View rootView;
    public LinearLayout footerItemsContainer;
    public DrawableLinearLayout screenItemsContainer;
    public HashMap<String, Object> selectedData = new HashMap<>();


    /**
     * Only top-level children and the direct children of containers tagged with container_key are
     * scanned. The last editable text field in that order gets the IME action and the Enter
     * handler.
     */
    public void setLastFieldActionGo() {
        FormTextFieldContainer lastFormTextField = null;
        for(int i = 0; i < screenItemsContainer.getChildCount(); i++)
        {
            View v = screenItemsContainer.getChildAt(i);
            if(v.getTag(R.id.container_key) != null) // conditional container
            {
                ViewGroup vg = (ViewGroup)v;
                for(int j = 0; j < vg.getChildCount(); j++)
                {
                    View vv = vg.getChildAt(j);
                    if(vv instanceof FormTextFieldContainer) {
                        FormTextFieldContainer ftf = (FormTextFieldContainer)vv;
                        if(ftf.isEditable() && ftf.editTextView != null)
                            lastFormTextField = ftf;
                    }
                }
            }
            else if(v instanceof FormTextFieldContainer) {
                FormTextFieldContainer ftf = (FormTextFieldContainer)v;
                if(ftf.isEditable() && ftf.editTextView != null)
                    lastFormTextField = ftf;
            }
        }
        if(lastFormTextField != null && lastFormTextField.editTextView != null) {
            if (this.screenData.action == null)
                lastFormTextField.editTextView.setImeOptions(EditorInfo.IME_ACTION_NONE);
            else
                lastFormTextField.editTextView.setImeOptions(EditorInfo.IME_ACTION_GO);

            final FormTextFieldContainer finalLastFormTextField = lastFormTextField;
            lastFormTextField.editTextView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Only Enter on key-up is acted on, so one press triggers the action once. The
                    // key is consumed only when the screen has an action. Otherwise it passes
                    // through.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        if(BaseViewController.this.screenData.action != null) {
                            // If handleInput returns true, the input counts as handled and the
                            // screen action is skipped.
                            if (!handleInput(finalLastFormTextField))
                                handleAction(BaseViewController.this.screenData.action, null);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns true when the input was handled, which skips the screen action. This base version
     * hides the keyboard and always returns false.
     */
    public boolean handleInput(FormTextFieldContainer ftf)
    {
        Misc.hideSoftKeyboard(mainAct);
        return false;
    }

    /**
     * Attaches change listeners to every field that drives a conditional. It runs again after each
     * insertion so that newly created trigger fields are observed too. Conditionals whose field
     * has no view yet are skipped.
     */
    protected void observeFieldsWithConditionals(Screen screen)
    {
        for(Conditional c : screen.conditionals)
        {
            View v = fields.get(c.fieldName);
            if(v == null)
                continue;

            if(v instanceof FormTextFieldContainer)
            {
                final FormTextFieldContainer formTextField = formTextFieldForConditional(c);
                if(formTextField != null) {
                    formTextField.setItemChangedListener(new FormTextFieldContainer.ItemChangedListener() {
                        @Override
                        public void onItemChanged() {
                            conditionalItemSelected(formTextField);
                        }
                    });
                }
            }
            else if(v instanceof FormCellWithSwitch)
            {
                final FormCellWithSwitch formCell = (FormCellWithSwitch)v;
                formCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        conditionalSwitchItemSelected(formCell);
                    }
                });
            }
            else if(v instanceof FormCheckboxContainer)
            {
                final FormCheckboxContainer formCheckboxContainer = (FormCheckboxContainer)v;
                // A checkbox trigger is looked up by the conditional's field name inside the
                // container's own option map.
                final CheckBoxFieldButton checkboxField = (CheckBoxFieldButton)formCheckboxContainer.optionFields.get(c.fieldName);
                if(checkboxField != null)
                {
                    checkboxField.setCheckedChangeListenerSingle(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            conditionalCheckboxItemSelected(c, formCheckboxContainer, isChecked);
                        }
                    });
                }
            }
        }
    }

    public View getRootView()
    {
        return rootView;
    }

    /**
     * Params are added to a copy, so the template request held by the controller is not mutated
     * between builds.
     */
    public URLRequest buildURLRequest()
    {
        if(urlRequest == null)
            urlRequest = new URLRequest();
        URLRequest urlRequest = this.urlRequest.copy();
        addParamsToUrlRequest(urlRequest);

        // An empty member_id on this screen is only logged. The request is still returned and
        // sent.
        if(screenData.name.equals("ConsultationMembers")) {
            Object memberId = urlRequest.params.get("member_id");
            if(memberId != null) {
                String idStr = memberId.toString();
                if(idStr.isEmpty())
                {
                    ApiInstance.activityHelper.logException(new Exception("ConsultationMembers, member_id empty"));
                }
            }
        }

        return urlRequest;
    }

    /**
     * Later puts overwrite earlier ones with the same key. The order is: hidden response fields,
     * the controller's fields, logged_in_member_id, selected data, then the screen-option flags.
     */
    public void addParamsToUrlRequest(URLRequest urlRequest)
    {
        if(screenData.params.contains("TDScreenOptionDontSendParams"))
            return;

        // hidden fields from the response go first, the controller's params may overwrite them
        if(this.urlResponse != null && this.urlResponse.responseHiddenFields != null) {
            // A failure to convert the hidden fields is swallowed, so the request still goes out
            // without them.
            try {
                urlRequest.params.putAll(JSON.toMap(this.urlResponse.responseHiddenFields));
            }
            catch (Exception e) {
            }
        }

        urlRequest.addParamsFromBaseViewController(this);

        // Not sent when Misc.isBestDoctors returns true.
        if(ApiInstance.currentUser != null && !Misc.isBestDoctors(this.mainAct)) {
            urlRequest.params.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
        }

        // If url_request_data is a map or a JSONObject, its entries are merged as top-level
        // params. Any other selected data is sent whole under the "selectedData" key, including a
        // url_request_data of another type.
        if(selectedData.size() > 0) {
            if(selectedData.containsKey("url_request_data") && selectedData.get("url_request_data") instanceof HashMap) {
                HashMap<String, Object> h = (HashMap<String, Object>)selectedData.get("url_request_data");
                // Keys that are not Strings are dropped.
                for(Object key: h.keySet()) {
                    if(key instanceof String)
                    {
                        urlRequest.params.put(key.toString(), h.get(key));
                    }
                }
            }
            else if(selectedData.containsKey("url_request_data") && selectedData.get("url_request_data") instanceof JSONObject) {
                JSONObject h =  (JSONObject)selectedData.get("url_request_data");
                if(h.keys().hasNext()) {
                    Iterator<String> iter = h.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // A key whose value cannot be read is skipped, and the rest are still
                        // merged.
                        try {
                            urlRequest.params.put(key, h.get(key));
                        }
                        catch (JSONException e) {
                        }
                    }
                }
            }
            else {
                urlRequest.params.put("selectedData", selectedData);
            }
        }

        if(screenData.params.contains("TDScreenOptionKinsaAvailability")) {
            if (Misc.isPackageInstalled(activity, activity.getResources().getString(R.string.kinsa_package_name))) // if Kinsa app installed
                urlRequest.params.put("is_kinsa_app_available", true);
        }

        if(!mainAct.getResources().getBoolean(R.bool.isProduction)) { // send demo mode enabled only in non production
            if(ApiInstance.getPref("demo_mode_enabled", false)) {
                urlRequest.params.put("demo_mode_enabled", "1");
            }
        }

        if(screenData.params.contains("TDScreenOptionIncludeAppEntryParams"))
        {
            // The check only runs on Marshmallow (API 23) and later, where runtime permissions and
            // checkSelfPermission exist. The flag is only sent while fine location is not granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && mainAct.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                urlRequest.params.put("can_ask_for_location_permission", true);
            }
        }
    }

    public String locationAlertTitle() {
        return ApiInstance.activityHelper.getLocalizedString("Let us know where you are");
    }
    public String locationAlertMessage() {
        return ApiInstance.activityHelper.getLocalizedString("Sharing your location can expedite your visit requests, help you find nearby pharmacies and enable helpful alerts.");
    }

    //
    // Conditionals
    //
    public void conditionalCheckboxItemSelected(Conditional cond, FormCheckboxContainer formCheckboxContainer, boolean isChecked)
    {
        if(navigationController.isActionDisallowed())
            return;
        if(cond == null)
            return;

        // remove fields if not equal
        if(!cond.type.equals("equal") || isChecked == false) {
            removeDropdownFields(cond);
            return;
        }

        // add fields in case of OK
        insertDropdownFields(cond, formCheckboxContainer, true);
    }

    // used for ftfs withSwitch
    public void conditionalSwitchItemSelected(FormCellWithSwitch fcws)
    {
        if(navigationController.isActionDisallowed())
            return;
        if(fcws == null)
            return;

        // Every conditional on this switch's field is evaluated, so one switch can drive several
        // groups. Fields without options are skipped.
        for(Conditional c : screenData.conditionals) {
            if(c.fieldName.equals(fcws.getField().name) == false)
                continue;
            if(fcws.getField() == null || fcws.getField().options.size() == 0)
                continue;

            if(c.type.equals("equal") && fcws.isChecked()) {
                insertDropdownFields(c, fcws, true);
            }
            else {
                removeDropdownFields(c);
            }
        }
    }

    /**
     * All conditional types are evaluated only when the trigger is a text field container with a
     * field and a non-null value.
     */
    public void conditionalItemSelected(FormTextFieldContainer ftf)
    {
        if(navigationController.isActionDisallowed())
            return;

        Logger.TDLogI(this, "conditionalItemSelected, fieldName: " + ftf.getField().name
                                    + ", value: " + ftf.getFieldValue() + ", conditionals count: " + screenData.conditionals.size());

        for(Conditional c : screenData.conditionals)
        {
            FormTextFieldContainer formTextField = formTextFieldForConditional(c);

            if(!c.fieldName.equals(ftf.getField().name))
                continue;

            String selectedValue = ftf.getFieldValue();
            if(formTextField == null || formTextField.field == null || selectedValue == null)
                continue;

            // "equal" inserts only on an exact string match, and removes otherwise.
            if(c.type.equals("equal"))
            {
                if(c.value.equals(selectedValue)) {
                    Logger.TDLogI(this, "conditionalItemSelected, equal INSERT " + selectedValue);
                    insertDropdownFields(c, formTextField, true);
                }
                else {
                    Logger.TDLogI(this, "conditionalItemSelected, equal REMOVE " + selectedValue);
                    removeDropdownFields(c);
                }
            }

            else if(c.type.equals("notEqual"))
            {
                Logger.TDLogI(this, "conditionalItemSelected, notEqual " + selectedValue);
                // For "notEqual", the value may list several values separated by "|", and fields
                // are inserted only when the selection matches none of them. Example: with "a|b|",
                // "c" inserts, while "a" or "" removes.
                if(!c.value.equals(selectedValue)) {
                    if(c.value.contains("|")) {
                        boolean insert = true;
                        // split drops trailing empty strings, so "a|b|" gives only [a, b]. The
                        // empty selection is therefore excluded here explicitly.
                        if(c.value.endsWith("|") && selectedValue.equals("") == true) // exception for empty value selected - last notEqual value - no dropdowns
                            insert = false;

                        if(insert) {
                            String[] notEqualValues = c.value.split("\\|");
                            for (String value : notEqualValues) {
                                if (selectedValue.equals(value))
                                    insert = false;
                            }
                        }
                        if(insert) {
                            insertDropdownFields(c, formTextField, true);
                        }
                        else {
                            removeDropdownFields(c);
                        }
                    } else {
                        insertDropdownFields(c, formTextField, true);
                    }
                }
                else {
                    removeDropdownFields(c);
                }
            }
            else if(c.type.equals("runFieldAction")) // the conditional's value names the field to run
            {
                Logger.TDLogI(this, "conditionalItemSelected, runFieldAction " + selectedValue);

                // Nothing happens if the named field has no view or is not a FieldValueHandler.
                String fieldName = c.value;
                View v = fields.get(fieldName);
                if(v instanceof FieldValueHandler) {
                    FieldValueHandler fvh = (FieldValueHandler)v;
                    fvh.conditionalFieldAction();
                }
            }
            else if(c.type.equals("updateFieldValue")) {
                Logger.TDLogI(this, "conditionalItemSelected, updateFieldValue " + selectedValue);

                // On a match, each listed field's view is set to that field's text.
                if(c.value.equals(selectedValue)) {
                    for(Field field : c.fields) {
                        FieldValueHandler fvh = (FieldValueHandler)fields.get(field.name);
                        fvh.setFieldValue(field.text);
                    }
                }
            }
        }
    }

    /**
     * Removes the conditional's fields from the model, the name map and the view tree.
     * Conditionals triggered by a removed field are removed recursively. Once a name is gone from
     * the map, the lookup returns null, which stops repeated or cyclic removal.
     */
    private void removeDropdownFields(Conditional c)
    {
        screenData.fields.removeAll(c.fields);

        for(Field field : c.fields)
        {
            View dropdownView = fields.remove(field.name);

            if(dropdownView != null) {
                int dropdownIndex = screenItemsContainer.indexOfChild(dropdownView);
                Logger.TDLogI(this, "removing conditional field with name: " + field.name + " and index: " + dropdownIndex);

                removeConditionalFieldsForFieldName(field.name);

                // A view that is not a direct child sits inside a child group, such as a
                // container. The whole group holding it is removed.
                if(dropdownIndex == -1)
                {
                    // look for the child group holding the view
                    ViewGroup vg = null;
                    for(int i = 0; i < screenItemsContainer.getChildCount(); i++) {
                        View v = screenItemsContainer.getChildAt(i);
                        if (v instanceof ViewGroup) {
                            ViewGroup vgg = (ViewGroup) v;
                            if (vgg.indexOfChild(dropdownView) != -1)
                                vg = vgg;
                        }
                    }
                    if(vg != null)
                        screenItemsContainer.removeViewInLayout(vg);
                }
                else {
                    screenItemsContainer.removeViewInLayout(dropdownView);
                }
            }
        }
        screenItemsContainer.requestLayout();
    }

    private void removeConditionalFieldsForFieldName(String fieldName) {
        for(Conditional c : screenData.conditionals)
        {
            if(c.fieldName.equals(fieldName) == false)
                continue;

            removeDropdownFields(c);
        }
    }

    /**
     * Does nothing if a field with this name already has a view, or if afterField has no view.
     * When afterField sits in a tagged container, the new field goes after the container.
     */
    public void insertField(Field newField, Field afterField) {
        if(this.fields.containsKey(newField.name))
            return;

        View afterView = afterField.view;
        if(afterView == null)
            return;

        int index = 0;

        // if the view sits in a container, insert after the container
        if(((View)afterField.view.getParent()).getTag(R.id.container_key) != null) {
            index = screenItemsContainer.indexOfChild((View)afterField.view.getParent());
        }
        else {
            index = screenItemsContainer.indexOfChild(afterField.view);
        }
        // Example: if afterField is at index 3, the new field goes in at 4. If afterField is not
        // found, -1 becomes 0, and the new field goes in at the top.
        index += 1;
        createViewForField(screenItemsContainer, index, newField);
    }

    public void removeField(String removeFieldName) {
        View removeFieldView = fields.get(removeFieldName);
        Field removeField = null;

        if(removeFieldView instanceof FieldValueHandler)
            removeField = ((FieldValueHandler)removeFieldView).getField();

        // The name is dropped from the map even when no view exists. The model list is updated
        // only when the view is found in the body or the footer.
        this.fields.remove(removeFieldName);

        if(removeFieldView == null)
            return;

        if(screenItemsContainer.indexOfChild(removeFieldView) != -1) {
            screenItemsContainer.removeView(removeFieldView);
            if(removeField != null && screenData.fields.contains(removeField))
                screenData.fields.remove(removeField);
        }
        else if(footerItemsContainer.indexOfChild(removeFieldView) != -1) {
            footerItemsContainer.removeView(removeFieldView);
            if(removeField != null && screenData.footerFields.contains(removeField))
                screenData.footerFields.remove(removeField);
        }
    }

    /**
     * Builds the conditional's fields right below fTopView, or below its tagged container. With no
     * fTopView, or when it is not found, they go at index 0.
     */
    private void insertDropdownFields(final Conditional c, final View fTopView, boolean useTempLayout)
    {
        // position of the top view, or of its container
        int fTopViewPos = 0;
        if(fTopView != null && fTopView.getParent() != null) {
            final View parent = (View)fTopView.getParent();
            if (parent.getTag(R.id.container_key) != null) {
                fTopViewPos = screenItemsContainer.indexOfChild((View)fTopView.getParent());
            }
            else
                fTopViewPos = screenItemsContainer.indexOfChild(fTopView);
        }


        // check if conditional fields already inserted
        for(Field field : c.fields)
        {
            // If any of the conditional's fields is already in the model, the whole insertion is
            // skipped, so repeated triggers do not duplicate fields.
            Field fField = Field.getFieldByName(screenData.fields, field.name);
            if(fField != null)
                return;
        }

        ViewGroup viewGroup = screenItemsContainer;
        final DropdownOptionsLayout tempLayout;
        // The new fields are built in a temporary layout appended at the end. Once it is measured,
        // it moves below the top view. Once it is expanded, its children move into the screen
        // container and the temporary layout is removed.
        if(useTempLayout) {
            tempLayout = new DropdownOptionsLayout(mainAct);
            tempLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            screenItemsContainer.addView(tempLayout);
            viewGroup = tempLayout;

            final int fTopViewPos_f = fTopViewPos;
            tempLayout.setOnLayoutActionsListener(new DropdownOptionsLayout.LayoutActionsListener() {
                @Override
                public void onMeasured() {
                    screenItemsContainer.removeView(tempLayout);
                    screenItemsContainer.addView(tempLayout, fTopViewPos_f + 1); // add view on correct position
                }
                @Override
                public void onExpanded() {
                    int addToIndex = 0;
                    if (fTopView != null) {
                        addToIndex = fTopViewPos_f + 1; // add views after the top view, or at the start without one
                    }

                    // childCount is read first, and child 0 is taken each time, because each
                    // removal shifts the rest down.
                    int childCount = tempLayout.getChildCount();
                    for(int i = 0; i < childCount; i++) { // move views from temp to screen container
                        View v = tempLayout.getChildAt(0);
                        tempLayout.removeView(v);
                        screenItemsContainer.addView(v, addToIndex++);
                    }
                    screenItemsContainer.removeView(tempLayout);
                    // The IME action and the insertion callback wait until the views are in the
                    // screen container.
                    setLastFieldActionGo();
                    onDropDownFieldsInserted(c.fields);
                }
            });
        }
        else {
            setLastFieldActionGo();
            onDropDownFieldsInserted(c.fields);
        }


        int addToIndex = 0;
        // With the temporary layout, indices start at 0 inside it. Its position in the screen is
        // handled by the listener.
        if(!useTempLayout && fTopView != null) {
            addToIndex = fTopViewPos + 1; // add views after the top view, or at the start without one
        }

        // inflate all conditional fields
        for(int i = 0; i < c.fields.size(); i++)
        {
            Field field = c.fields.get(i);
            Logger.TDLogI(this, " inserting conditional field: " + field.name + ", type: " + field.type + ", params: " + field.params);
            // A lone conditional field is flagged as both the single conditional and a dropdown
            // conditional.
            if(c.fields.size() == 1) {
                field.params.add("TDFieldOptionSingleConditional");
                field.params.add("TDFieldOptionDropdownConditional");
            }

            boolean setsDropdownParams = false;

            if(field.type.equals("formTextField") && fTopView instanceof FormCellWithSwitch) {
                setsDropdownParams = true;
                field.params.add("TDFieldOptionDropdownConditional");
                if(i == 0)
                    field.params.add("TDFieldOptionDropdownFirst");
            }
            if(field.type.equals("cellWithSwitch") && fTopView instanceof FormCellWithSwitch) {
                setsDropdownParams = true;
                field.params.add("TDFieldOptionDropdownConditionalSwitch");
                if(i == 0)
                    field.params.add("TDFieldOptionDropdownFirst");
            }

            // Fields shown under a switch lose their top and bottom padding and their top margin,
            // so they sit flush against it.
            if(setsDropdownParams)
            {
                field.padding.top = 0f;
                field.padding.bottom = 0f;

                field.topMargin = 0;
            }

            // The index advances only when createViewForField returns true.
            if(createViewForField(viewGroup, addToIndex, field))
                addToIndex++;
        }

        // The fields join the model only after their views are created. Observing them again
        // attaches listeners for any nested conditionals.
        screenData.fields.addAll(c.fields);
        observeFieldsWithConditionals(screenData);
    }

    private FormTextFieldContainer formTextFieldForConditional(Conditional c)
    {
        FormTextFieldContainer formTextField = null;
        View v = fields.get(c.fieldName);
        if(v != null && v instanceof FormTextFieldContainer)
            formTextField = (FormTextFieldContainer)v;
        return formTextField;
    }

    public boolean isHome()
    {
        return this.screenData.params.contains("TDScreenOptionIsHome");
    }

    /**
     * Always true for MyGardafenViewController. Otherwise it depends on TDScreenOptionNoBar, and it
     * is false when screenData is null.
     */
    public boolean isBarHidden() // always hidden on the MyGardafen controller
    {
        if(this instanceof MyGardafenViewController ||
                (screenData != null && screenData.params.contains("TDScreenOptionNoBar")))
            return true;

        return false;
    }
    public Screen getScreen()
    {
        return this.screenData;
    }
}
