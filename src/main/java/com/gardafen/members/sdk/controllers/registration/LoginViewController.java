/*
 * Runs the login screen. Before the views are built, a remembered username is copied into the
 * username or email field. The controller then finds its views by field name and wires the
 * remember-user checkbox, a server switcher opened by repeated logo taps in non-production builds,
 * and a one-shot watcher that replaces the prefilled name on the first edit. After a successful
 * login it records the login, registers for push and, if remember is checked, stores the username
 * in the screen's saved data; unchecking removes it again. Outside SDK builds, requests carry a
 * two-factor token, and on the default screen the main controls get a fixed width and the content
 * is centered.
 */
package com.gardafen.members.sdk.controllers.registration;

import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.KinsaViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.HTTPCredential;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TouchEvent;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import java.util.LinkedList;
import java.util.List;

public final class LoginViewController extends HaveCodeViewController implements TouchEvent.TouchEventHandler {

    private FormTextFieldContainer usernameField;
    private FormTextFieldContainer passwordField;
    /**
     * Self-reference handed to each TouchEvent created inside the anonymous touch listener, where
     * this would refer to the listener instead.
     */
    private LoginViewController loginViewController;
    private ImageView logoFieldImageView;
    /**
     * Logo tap events, appended in order; removeEventsOverLimit drops those older than one second
     * from the head.
     */
    private LinkedList<TouchEvent> tapTouchEvents = new LinkedList<>();
    private FormCheckboxContainer rememberUserIDCheckBox;
    private CallToActionButton loginButton;

    @Override
    public void setupScreenWithData(Screen data) {

        screenData = data;
        loginViewController = this;

        // The remembered name is written into the field data before super builds the views, so the
        // built text field starts filled with it.
        if (screenData.data.containsKey("login_username")) {
            for (Field f : screenData.fields) {
                if (f.name.equals("username") || f.name.equals("email")) {
                    f.text = (String) screenData.data.get("login_username");
                    f.params.add("TDFieldOptionPassword");
                }
            }
        }

        super.setupScreenWithData(data);

        // If both username and email exist as text fields, username wins.
        View usernameFieldView = fields.get("username");
        View emailFieldView = fields.get("email");

        if (usernameFieldView instanceof FormTextFieldContainer)
            this.usernameField = (FormTextFieldContainer) usernameFieldView;
        else if (emailFieldView instanceof FormTextFieldContainer)
            this.usernameField = (FormTextFieldContainer) emailFieldView;

        View passwordFieldView = fields.get("password");
        if (passwordFieldView != null) {
            if (passwordFieldView instanceof FormTextFieldContainer)
                this.passwordField = (FormTextFieldContainer) passwordFieldView;
        }

        View nextButtonFieldView = fields.get("nextButton");
        if (nextButtonFieldView instanceof CallToActionButton) {
            this.loginButton = (CallToActionButton) nextButtonFieldView;
            setRippleButtonWorkaround();
        }

        View gardafenLogoFieldView = fields.get("gardafenLogo");
        if (gardafenLogoFieldView != null) {
            if (gardafenLogoFieldView instanceof ImageView) {

                this.logoFieldImageView = (ImageView) gardafenLogoFieldView;

                // The tap listener is attached only when the isProduction boolean resource is
                // false.
                if (!activity.getResources().getBoolean(R.bool.isProduction)) {
                    logoFieldImageView.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            int action = event.getAction();

                            if (action == MotionEvent.ACTION_UP) {

                                // The switcher opens once more than three taps are held, so on the
                                // fourth retained tap and on every later one. Returning true
                                // consumes the touch.
                                tapTouchEvents.add(new TouchEvent(0, 0, loginViewController));

                                if (tapTouchEvents.size() > 3)
                                    showServerSwitcher();
                            }

                            return true;
                        }
                    });
                }
            }
        }

        View rememberFieldView = fields.get("remember_user");
        if (rememberFieldView != null) {
            if (rememberFieldView instanceof FormCheckboxContainer) {

                this.rememberUserIDCheckBox = (FormCheckboxContainer) rememberFieldView;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    this.rememberUserIDCheckBox.getCheckbox().setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Unchecking forgets the remembered name at once: it is removed from
                            // the map, dbData is nulled, and the screen is saved.
                            if (!isChecked && screenData.data.containsKey("login_username")) {
                                screenData.data.remove("login_username");
                                screenData.dbData = null;
                                ApiInstance.data.saveScreen(screenData);
                            }

                        }
                    });
                }
            }
        }

        // This must run after usernameField has been resolved above.
        updateUsernameTextWatcher();

        // Below API 18 the checkbox is hidden. Otherwise it starts checked when a name is
        // remembered, and that check fires the listener with true, which removes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && rememberUserIDCheckBox != null)
            rememberUserIDCheckBox.setVisibility(View.GONE);
        else if (rememberUserIDCheckBox != null && screenData.data.containsKey("login_username"))
            rememberUserIDCheckBox.getCheckbox().setChecked(true);
    }

    private void setRippleButtonWorkaround () {
        if (loginButton == null)
            return;

        // A software layer is set on the login button and reapplied in onStart and
        // onActivityResumed.
        loginButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onStart() {
        setRippleButtonWorkaround();
    }

    @Override
    public void onActivityResumed() {
        setRippleButtonWorkaround();
    }


    @Override
    public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {

        super.actionFailureCompletion(error);

        ApiInstance.activityHelper.logException(new Exception("Login Error: " + error.toString()));
    }

    @Override
    public void actionSuccessCompletion(URLResponse response) {

        super.actionSuccessCompletion(response);

        // Nothing below runs unless the base handling left a current user.
        User user = ApiInstance.data.currentUser();
        if (user == null)
            return;

        ApiInstance.setPref("pref_did_log_in", true);
        ApiInstance.activityHelper.registerDeviceInfoForPush();

        KinsaViewController.kinsaData = null;

        boolean doSaveLoginData = false;

        // Saving is only possible on API 18 and above, matching the devices where the checkbox is
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (rememberUserIDCheckBox != null && rememberUserIDCheckBox.getCheckbox().isChecked())
                doSaveLoginData = true;
        }

        if (doSaveLoginData) {
            screenData.data.put("login_username", user.getUsername());
            // dbData is serialized again from the updated map before saving, while the uncheck
            // path nulls it instead.
            screenData.dbData = ApiInstance.data.serializeData(screenData.data);
            ApiInstance.data.saveScreen(screenData);
        }

    }

    /**
     * Attaches the watcher only on API 18 and above, and only when the username field already
     * holds a value, which is the remembered-name case. On the first change of more than one
     * character, typing keeps only the new last character and deleting clears the field. The
     * watcher then sets plain text input, with no suggestions if TDFieldOptionAutoCorrectNone is
     * set, and removes itself, so it acts once. Example: prefilled "jdoe" plus a typed "x" gives
     * "jdoex", which becomes "x"; a backspace gives "jdo", which becomes "".
     */
    private void updateUsernameTextWatcher() {

        if (usernameField == null)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return;

        final FormTextFieldContainer usernameFieldForCallback = usernameField;

        if (usernameFieldForCallback.getFieldValue().isEmpty())
            return;

        final EditText editTextView = usernameFieldForCallback.editTextView;
        if (editTextView == null)
            return;

        if (editTextView.getText().length() > 0) {

            editTextView.addTextChangedListener(new TextWatcher() {
                String oldText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    oldText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if( s.length() > 1 ) {
                        // The listener is removed before setText, so its own change does not
                        // trigger it again.
                        editTextView.removeTextChangedListener( this );
                        if( s.length()> oldText.length() )
                            editTextView.setText(s.toString().substring(s.length() - 1));
                        else if(s.length()!= oldText.length())
                            editTextView.setText("");
                        editTextView.setInputType(InputType.TYPE_CLASS_TEXT);

                        if (usernameFieldForCallback.getField().params.contains("TDFieldOptionAutoCorrectNone"))
                            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        else
                            editTextView.setInputType(InputType.TYPE_CLASS_TEXT);

                        try {
                            // Moves the cursor to the end of the new text; an out-of-range
                            // position is ignored.
                            Selection.setSelection(editTextView.getText(), editTextView.length());
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    } else {
                        editTextView.removeTextChangedListener( this );
                        if (usernameFieldForCallback.getField().params.contains("TDFieldOptionAutoCorrectNone"))
                            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        else
                            editTextView.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    public void onSizeChanged(int width, int height) {

        // The resizing applies only when this screen is the activity's default screen.
        if (!screenData.name.equals(mainAct.getDefaultScreenName()))
            return;

        float density = ApiInstance.density;
        // 300 dp converted to pixels; at a density of 2.0 this is 600 px.
        int newFixedSize = Math.round(300 * density);

        applyForceSizeParams(usernameField, newFixedSize);
        applyForceSizeParams(passwordField, newFixedSize);
        applyForceSizeParams(rememberUserIDCheckBox, newFixedSize);
        applyForceSizeParams(loginButton, newFixedSize);

        centerContentVertically();
    }

    private void applyForceSizeParams (View view, int size) {
        if (view == null)
            return;

        // This assumes each view sits in a LinearLayout; other parent layout params would throw a
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = size;
        view.setLayoutParams(layoutParams);
    }

    private void showServerSwitcher() {

        Action action = new Action();
        action.type = "modal_screen";
        action.value = "ServerSwitcher";

        handleAction(action, null);
    }

    @Override
    public void removeEventsOverLimit() {

        // Drops taps from the head that are older than 1000 ms and stops at the first newer one or
        // at a null head. This relies on taps being appended in time order.
        long lastAllowedTouchTime = System.currentTimeMillis() - 1000;

        while (!tapTouchEvents.isEmpty()) {

            if (tapTouchEvents.peekFirst() == null || tapTouchEvents.peekFirst().time >= lastAllowedTouchTime)
                break;

            tapTouchEvents.poll();
        }
    }

    @Override
    public URLRequest buildURLRequest() {

        URLRequest request = super.buildURLRequest();

        // Outside SDK builds, all HTTPCredential rows are read through ActiveAndroid and only the
        // last one returned is used. Its token is added only when it is non-empty.
        if (!Misc.isSdk()) {
            List<HTTPCredential> credentials = new Select()
                    .from(HTTPCredential.class)
                    .execute();

            if ((credentials != null) && (credentials.size() > 0) && (credentials.get(credentials.size() - 1) != null)) {
                HTTPCredential credential = credentials.get(credentials.size() - 1);

                if ((credential != null) && (credential.twoFactorToken != null) && !credential.twoFactorToken.isEmpty())
                    request.params.put("two_factor_token", credential.twoFactorToken);
            }
        }

        return request;
    }

}
