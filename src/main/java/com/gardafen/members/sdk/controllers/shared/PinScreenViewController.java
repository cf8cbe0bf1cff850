/*
 * Runs a four-digit PIN pad screen that sets a new PIN (enter, then confirm), checks a stored PIN,
 * or changes it (check the old one, then set the new one). Every digit, delete and fingerprint tap
 * goes through one shared click listener. That listener fills pinNumber and then
 * pinConfirmationNumber, each capped at four digits. When a buffer reaches four digits it hands
 * off to checkPinNumber, the confirm prompt, savePinNumber or requestUserToTryAgain. The
 * blockPinPad flag ignores taps while header fades or delayed checks run, and the listeners that
 * set it clear it when they end. Wrong entries count toward maximumAttempts, and the user is
 * logged out at zero left. A fingerprint prompt backed by an AndroidKeyStore AES key can stand in
 * for the PIN when the user has turned it on.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FingerprintUiHelper;
import com.gardafen.members.sdk.utils.KeyStoreUtils;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.PinButtonDrawable;
import com.gardafen.members.sdk.views.PinInputIcons;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * Screen controller whose mode comes from the public flags isSettingNew, isVerifying and
 * isChangingPin together with the screen data name; delegates that implement PinScreenActions hear
 * about success, cancel and logout.
 */
public final class PinScreenViewController extends BaseViewController {

    /**
     * Kept between prompts so a new prompt or a dismissal can stop the previous scan before
     * another starts.
     */
    private FingerprintUiHelper mFingerprintUiHelper;
    private Dialog fingerprintDialog;
    /**
     * Stands in the fingerprint button's slot when that button is removed, so the bottom numpad
     * row keeps its layout.
     */
    private View fingerPrintButtonPlaceholder;

    private ImageButton fingerprintButton;
    private ImageButton backButton;
    /**
     * Attempts left are computed as this value minus a miss count, so the tenth miss gives 10 - 10
     * = 0, which triggers the forced logout in requestUserToTryAgain.
     */
    private int maximumAttempts = 10;

    /**
     * Milliseconds to wait before checking a full PIN and before handing off to the base flow, so
     * the last filled circle is seen first.
     */
    private static int ACTION_DELAY = 225;
    /**
     * Set by callers before setupScreenWithData runs. True makes the first four digits lead to the
     * confirm step and makes a saved PIN close the screen.
     */
    public boolean isSettingNew;
    public boolean isVerifying = false;
    public boolean isChangingPin = false;

    /**
     * First entry; digits go here until it holds four.
     */
    private StringBuilder pinNumber = new StringBuilder();
    /**
     * Second entry, only filled after pinNumber reaches four; it must equal pinNumber for the PIN
     * to be saved.
     */
    private StringBuilder pinConfirmationNumber = new StringBuilder();

    private PinInputIcons pinInputIcons;
    /**
     * Shared by showPinIcons and hidePinIcons so that starting one fade cancels the other before
     * both drive the same alphas.
     */
    private ValueAnimator pinCirclesAnim;
    public Field pinInstructionsField = null;
    /**
     * Header text as built from screen data, restored when the user backs out of an empty
     * confirmation outside the set-new mode.
     */
    private String originalHeaderMessage;
    private ViewGroup pinNumpad;

    private Field logoutLabelField;
    private Field logoutButton;
    private Field headerField;
    private Field logoField;
    private Field skipLink;

    /**
     * While true the click listener returns at once, so taps during animations or a pending check
     * are dropped.
     */
    private boolean blockPinPad;
    /**
     * Text size in scaled pixels for digit labels. It stays 0 until onSizeChanged sets it, so the
     * sizes applied during setupPinNumbers are replaced on the first size change.
     */
    private float buttonTextSize;
    /**
     * Misses counted only in the settings branch of requestUserToTryAgain; it lives in this
     * controller and is not saved to the user.
     */
    private int pinAttempts;
    private ArrayList<Button> pinButtons = new ArrayList<>();

    /**
     * Created in promptFingerprint, so createKey must not run before it.
     */
    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;

    /**
     * Handles the back key, the fingerprint key and every digit key; the view id and the lengths
     * of both buffers decide which step a tap belongs to.
     */
    private View.OnClickListener pinButtonsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dropping taps here keeps buffers from changing while a header swap or a delayed
            // check is still to finish.
            if(PinScreenViewController.this.blockPinPad){
                return;
            }

            if( v.getId() == R.id.pin_numpad_back ){

                // While the first entry is incomplete, delete works on pinNumber and clears the
                // matching circle.
                if( PinScreenViewController.this.pinNumber.length() < 4 ) {
                    if (pinNumber.length() > 0) {
                        int pos = pinNumber.length() - 1;
                        pinNumber.deleteCharAt(pos);
                        pinInputIcons.clearCircle(pos);
                    }
                    // An emptied first entry fades the circles out and the instructions back in.
                    // This also runs when delete is pressed on an already empty entry.
                    if (pinNumber.length() == 0) {
                        hidePinIcons();
                    }
                }else {

                    // The first entry is complete, so delete works on the confirmation entry
                    // instead.
                    if( pinConfirmationNumber.length() < 4 ){

                        if( pinConfirmationNumber.length() > 0 ){

                            int pos = pinConfirmationNumber.length() - 1;
                            pinConfirmationNumber.deleteCharAt(pos);
                            pinInputIcons.clearCircle(pos);

                        }else if( pinConfirmationNumber.length() == 0 ){

                            // Delete on an empty confirmation steps back into the first entry. For
                            // example, pinNumber "1234" with confirmation "" becomes "123" once
                            // the header has faded out, and the pad stays blocked until then.
                            PinScreenViewController.this.blockPinPad = true;

                            PinScreenViewController.this
                            .doHeaderAnim(1, 0)
                            .addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {}
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    // The header returns to the new-PIN prompt when setting new,
                                    // otherwise to the text the screen data gave it.
                                    if(PinScreenViewController.this.header != null ){
                                        PinScreenViewController.this.header.setText(
                                            PinScreenViewController.this.isSettingNew ?
                                                newPinMessage() : originalHeaderMessage
                                        );
                                    }

                                    // Dropping the fourth digit here makes the next digit tap land
                                    // in pinNumber again, since its length is back under four.
                                    int pos = pinNumber.length() - 1;
                                    pinNumber.deleteCharAt(pos);
                                    pinInputIcons.clearCircle(pos);

                                    PinScreenViewController.this.doHeaderAnim(0, 1);

                                    PinScreenViewController.this.blockPinPad = false;
                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {}
                                @Override
                                public void onAnimationCancel(Animator animation) {}
                            });

                        }

                    }

                }

                // The spoken count is read right after the delete. In the step-back case pinNumber
                // still holds four digits at this point, so the confirmation length, 0, is
                // announced.
                if( PinScreenViewController.this.getPinNumberLength() < 4 ){

                    v.announceForAccessibility(ApiInstance.activityHelper
                    .getLocalizedString("Deleted. %s of 4 values entered", PinScreenViewController
                    .this.getPinNumberLength()));

                }else {

                    v.announceForAccessibility(ApiInstance.activityHelper
                    .getLocalizedString("Deleted. %s of 4 values entered", PinScreenViewController
                    .this.getPinConfirmationNumberLength()));

                }

            }else if (v.getId() == R.id.pin_numpad_fingerprint) {

                // The main activity swaps the PIN prompt for the fingerprint dialog.
                PinScreenViewController.this.mainAct.switchPinPromptToFingerprint();

            }else{

                // The digit comes from the button label, so labels must be the single characters 0
                // to 9.
                String number = ((Button)(v)).getText().toString();

                if( PinScreenViewController.this.pinNumber.length() < 4 ){

                    // Called with the length before the new digit is appended.
                    pinInputIcons.fillInCirclesFromBegining(pinNumber.length());
                    pinNumber.append(number);

                    // The first digit of an entry brings the circles in and fades the instructions
                    // out.
                    if( pinInputIcons.getVisibility() != View.VISIBLE ){
                        PinScreenViewController.this.showPinIcons();
                    }

                    // At four digits, a stored PIN being checked (not the setup screen and not
                    // setting new) goes to checkPinNumber; otherwise the screen moves to the
                    // confirm step.
                    if( pinNumber.length() == 4 ){
                        if( !setupScreen() && !PinScreenViewController.this.isSettingNew ){
                            PinScreenViewController.this.blockPinPad = true; // This will be set to NO when check PIN finishes
                            // The check waits ACTION_DELAY ms, and checkPinNumber clears or keeps
                            // blockPinPad depending on the outcome.
                            PinScreenViewController.this.mainAct.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PinScreenViewController.this.checkPinNumber();
                                }
                            }, ACTION_DELAY); // this is for UI/UX
                        } else {

                            PinScreenViewController.this.blockPinPad = true; // this will be set to NO when the header animation ends
                            PinScreenViewController.this
                            .doHeaderAnim(1, 0)
                            .addListener(new ValueAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {}

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    // Circles are cleared while the header is invisible, so the
                                    // confirmation starts from empty circles.
                                    PinScreenViewController.this.pinInputIcons.clearCircles();

                                    if(PinScreenViewController.this.header != null ){
                                        // Fixing the header height to its measured height keeps
                                        // the layout from shifting when the shorter or longer
                                        // confirm text goes in.
                                        PinScreenViewController.this.header
                                        .getLayoutParams().height = PinScreenViewController.this.header.getMeasuredHeight();

                                        PinScreenViewController.this.header.setText(confirmMessage());
                                        PinScreenViewController.this.header.setContentDescription(confirmMessage());
                                        PinScreenViewController.this.headerField.accessibilityLabel = PinScreenViewController.this.confirmMessage();
                                        // A focus event lets screen readers speak the new prompt
                                        // right away.
                                        PinScreenViewController.this.header.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                    }

                                    PinScreenViewController.this.doHeaderAnim(0, 1);

                                    PinScreenViewController.this.blockPinPad = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {}
                                @Override
                                public void onAnimationCancel(Animator animation) {}
                            });

                        }
                    }

                } else if( PinScreenViewController.this.pinConfirmationNumber.length() < 4 ){

                    // Same fill step as the first entry, now driven by the confirmation length.
                    pinInputIcons.fillInCirclesFromBegining(pinConfirmationNumber.length());

                    pinConfirmationNumber.append(number);

                    if( pinConfirmationNumber.length() == 4 ){
                        // Matching entries are saved. A mismatch goes to requestUserToTryAgain,
                        // which clears both buffers so the user starts over from the first entry.
                        if( pinConfirmationNumber.toString().equals(pinNumber.toString()) ){

                            PinScreenViewController.this.savePinNumber();

                        }else{
                            PinScreenViewController.this.requestUserToTryAgain();
                        }
                    }

                }

            }

        }
    };

    /**
     * Same alias that promptFingerprint passes to createKey, so initCipher looks up the key that
     * was just generated.
     */
    private String mKeyName = "default_key";

    /**
     * Message helpers look the localized text up on each call, so language changes are picked up
     * the next time a prompt is shown.
     */
    private String confirmMessage(){
        return ApiInstance.activityHelper.getLocalizedString("Type your PIN again to confirm");
    }

    private String tryAgainMessage(){
        return ApiInstance.activityHelper.getLocalizedString("Please try setting your PIN again");
    }

    private String newPinMessage(){
        return ApiInstance.activityHelper.getLocalizedString("Please enter your new PIN");
    }

    private String tryAgainDescription(){
        return ApiInstance.activityHelper.getLocalizedString("Seems like the pin numbers do not match. Please try again");
    }

    /**
     * True only when a current user exists, has a stored PIN and has the fingerprint flag on, and
     * Misc.canUseFingerprintSI still allows it. If the flag is on but the device no longer allows
     * it, the flag is switched off and saved, so later checks skip fingerprint without asking
     * again.
     */
    public boolean checkFingerprint(){
        boolean fpSIAvailable = false,
                wSet = false;
        User user = ApiInstance.data.currentUser();
        if( user != null ){
            fpSIAvailable = user.getFingerprintSI();
            wSet = user.pin != null;
        }

        if( fpSIAvailable ){
            // Check if user deactivated fingerprint
            if( !Misc.canUseFingerprintSI(activity) ){
                user.setFingerprintSI(false);
                user.save();
                fpSIAvailable = false;
            }
        }

        return wSet && fpSIAvailable;
    }

    /**
     * Builds a cipher over a fresh user-authenticated key and opens a non-cancellable dialog that
     * listens for a fingerprint. It returns early when MainActivity is not resumed or the cipher
     * cannot be initialised, and the callbacks either continue the flow or fall back to the PIN
     * pad.
     */
    @TargetApi(23)
    public void promptFingerprint(){

        // Nothing is shown while the main activity is not resumed.
        if(!MainActivity.isMainActResumed){
            return;
        }

        // Don't want more than one fingerprint prompt open
        if( mFingerprintUiHelper != null ){
            // Stops the earlier scan and closes the earlier dialog before a new one is opened.
            mFingerprintUiHelper.stopListening();
        }
        if( fingerprintDialog != null ){
            fingerprintDialog.dismiss();
        }

        Cipher defaultCipher;

        try {
            // Failures getting a KeyStore, KeyGenerator or Cipher are rethrown as unchecked
            // RuntimeException, which ends the prompt with an exception instead of a fallback.
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }

        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }

        try {
            // Builds the transformation "AES/CBC/PKCS7Padding". It has to match the block mode and
            // padding given to the key in createKey, or the key cannot be used with this cipher.
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/"
            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        // A key is generated under the alias on every prompt, replacing any key already stored
        // under that alias, before the cipher is initialised with it.
        createKey("default_key", true);
        boolean cipherInitialized = KeyStoreUtils.initCipher(defaultCipher, mKeyName, mKeyStore);

        // When initCipher reports failure, the prompt is dropped and the PIN pad is brought back
        // instead.
        if(!cipherInitialized){
            dismissFingerprintPrompt();
            return;
        }

        // Neither a back press nor an outside tap closes the dialog, so only the cancel text or a
        // helper callback ends it.
        fingerprintDialog = new Dialog(activity,R.style.dialog);
        fingerprintDialog.setContentView(R.layout.gardafen_dialog_fingerprint_prompt);
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.setCanceledOnTouchOutside(false);
        fingerprintDialog.show();

        ImageView fingerprintIcon = (ImageView) fingerprintDialog.findViewById(R.id.fingerprint_icon);
        TextView fingerprintStatus = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_status);

        // Success hides the PIN prompt and continues the screen flow; errors and too many attempts
        // return the user to the PIN pad.
        FingerprintUiHelper.Callback callback = new FingerprintUiHelper.Callback() {

            @Override
            public void onAuthenticated() {
                // Callback from FingerprintUiHelper. Let the activity know that authentication was successful.
                fingerprintDialog.dismiss();
                mainAct.hidePinPrompt(true);
                screenActionRequested();
            }

            @Override
            public void onError() {
                dismissFingerprintPrompt();
            }

            @Override
            public void onTooManyAttempts() {
                dismissFingerprintPrompt();
            }

        };

        // The helper updates the dialog's icon and status text as scans succeed or fail.
        mFingerprintUiHelper = new FingerprintUiHelper(
        mainAct.getSystemService(FingerprintManager.class),
        fingerprintIcon,
        fingerprintStatus,
        callback
        );

        // Wrapping the cipher in a CryptoObject ties the scan to the key, which was created with
        // user authentication required.
        mFingerprintUiHelper.startListening(new FingerprintManager.CryptoObject(defaultCipher));

        // The dialog's cancel text also leads back to the PIN pad.
        TextView dismiss = (TextView) fingerprintDialog.findViewById(R.id.gardafen_dialog_cancel);
        dismiss.setOnClickListener( (view) -> {
            dismissFingerprintPrompt();
        });

    }

    /**
     * True for first-time setup: not a settings flow, and either no current user or a user without
     * a PIN. For example, a signed-in user with pin null on "AuthorizationPinScreen" with all
     * flags false gets true.
     */
    private boolean setupScreen(){
        if( this.isFromPinSettings() ){
            return false;
        }

        User user = ApiInstance.currentUser;

        return user == null || user.pin == null;
    }

    /**
     * Compares the first entry with the stored PIN. A match either starts the set-new step (when
     * changing the PIN) or hands on through bypassPin; a miss goes to requestUserToTryAgain.
     */
    private void checkPinNumber() {

        // The result of this call is not used; the comparison reads ApiInstance.currentUser.
        ApiInstance.data.currentUser();
        User user = ApiInstance.currentUser;
        // A plain string comparison against the PIN held on the user object.
        if(user != null && user.pin != null && user.pin.equals(pinNumber.toString())){

            this.blockPinPad = false;

            if(this.isChangingPin)  {

                // From now on, four digits lead to the confirm step and a saved PIN dismisses the
                // screen, since the listener and savePinNumber both read this flag.
                this.isSettingNew = true;

                pinNumber.setLength(0);
                pinConfirmationNumber.setLength(0);

                this.pinInputIcons.clearCircles();

                // Re-blocked straight after being cleared, so the pad stays shut until the header
                // shows the new-PIN prompt.
                this.blockPinPad = true; // this will be set to NO when the header animation ends
                this.doHeaderAnim(1, 0).addListener(new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(PinScreenViewController.this.header != null ){
                            PinScreenViewController.this.header.setText(
                                PinScreenViewController.this.newPinMessage()
                            );
                        }
                        PinScreenViewController.this.doHeaderAnim(0, 1);
                        PinScreenViewController.this.blockPinPad = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                    @Override
                    public void onAnimationCancel(Animator animation) {}
                });

            }else{
                this.bypassPin();
            }

        }else{

            this.blockPinPad = false;
            requestUserToTryAgain();

        }

    }

    /**
     * Leaves the pad blocked. In verify mode it reports success and closes the modal; otherwise it
     * hides the prompt and resets the saved miss counter.
     */
    private void bypassPin() {

        this.blockPinPad = true;

        if(this.isVerifying)
            dissmissPinScreenSuccessfully();
        else {
            mainAct.hidePinPrompt(false);
            ApiInstance.data.currentUser();
            User currentUser = ApiInstance.currentUser;
            if( currentUser != null ){
                // Resetting here means the next check starts with the full maximumAttempts again.
                currentUser.wrongPinAttempts = 0; // bypass
                ApiInstance.data.saveUser(ApiInstance.currentUser);
            }
            // A PIN screen in a flow (no prompt showing) goes on with the flow, as a fingerprint check does.
            if (!mainAct.pinPromptShowing) screenActionRequested();
        }

    }

    /**
     * The delegate hears of the cancel before the base class handles the back press.
     */
    @Override
    public void onBackButtonPressed(Runnable runnable) {
        if( screenData.delegate != null && screenData.delegate instanceof PinScreenActions ){
            ((PinScreenActions)screenData.delegate).pinScreenCanceledByUser();
        }
        super.onBackButtonPressed(runnable);
    }
    @Override
    public void invokeSelector(String selector) {
        if( selector.equals("skipThisPressed") ){
            screenActionRequested();
        }else if( selector.equals("logOutPressed") ){
            // Passing true shows the confirmation alert instead of logging out at once.
            logOutPressed(true);
        }else{
            super.invokeSelector(selector);
        }
    }

    /**
     * Uses non-short-circuit | so every operand is evaluated; screenData and its name must be set
     * even when a flag is already true.
     */
    public boolean isFromPinSettings(){
        return isSettingNew | isVerifying | isChangingPin | screenData.name.equals("SettingsPinScreen");
    }

    @Override
    public void setupScreenWithData(Screen screenData) {

        this.screenData = screenData;
        logoutLabelField = screenData.fieldForFieldName("logoutLabel");
        logoutButton = screenData.fieldForFieldName("logOutButton");

        if(logoutLabelField != null){
            // With a current user the label reads "Not <first> <last>?"; without one it is left
            // empty.
            if( ApiInstance.currentUser != null)
                logoutLabelField.title = ApiInstance.activityHelper.getLocalizedString("Not %s %s?", ApiInstance.currentUser.getFirstName(), ApiInstance.currentUser.getLastName());
            else
                logoutLabelField.title = "";
        }

        // A pass over every screen field: it picks out the named fields this screen lays out
        // itself, centres the instruction text and flattens every title to one line. Every field
        // title must be non-null for the replace call.
        for(Field field : this.screenData.fields) {
            if(field.name.equals("pinInstructions")) {
                pinInstructionsField = field;
                pinInstructionsField.params.add("TDFieldOptionTextAlignCenter");
            } else if(field.name.equals("logoutLabel"))  {
                logoutLabelField = field;
            } else if(field.name.equals("welcomeHeader")) {
                headerField = field;
            } else if(field.name.equals("skipLink")) {
                skipLink = field;
            } else if(field.name.equals("gardafenLogo")) {
                logoField = field;
            }
            field.title = field.title.replace("\n", " ");
        }

        // A skip link placed in the footer replaces one found among the main fields.
        for(Field field : this.screenData.footerFields){
            if(field.name.equals("skipLink")) {
                skipLink = field;
            }
        }

        // Show the logo when authenticating the PIN, the header otherwise
        if( headerField != null && logoField != null ){
            // Removing the ignore option is what lets the base class build that view, so only one
            // of logo and header is brought in by this step.
            if( isAuthenticatingPin() ) {
                logoField.params.remove("TDFieldOptionIgnore");
            }else{
                headerField.params.remove("TDFieldOptionIgnore");
            }
        }

        // The base class builds the field views from the adjusted options.
        super.setupScreenWithData(screenData);

        // Setup header
        if( this.fields.containsKey("welcomeHeader") && this.fields.get("welcomeHeader") instanceof TextView ){
            // The text captured here is what the back-from-confirm step restores.
            this.header = (TextView) this.fields.get("welcomeHeader");
            // Keep the original header message
            this.originalHeaderMessage = (String) this.header.getText();
        }
        // Header default for setup PIN
        if( setupScreen() && this.header != null ){
            // Remove the header padding and allow it to use two lines.
            this.header.setPadding(0, 0, 0, 0);
            // A fixed two lines keep the header height stable when the longer setup prompts
            // replace each other.
            this.header.setLines(2);
        }

        this.centerLogout();

        // Input and numpad
        Integer drawableColor = ColorUtils.colorForColorString(this.mainAct, this.screenData.barColor);
        // Rebuilding the colour from its red, green and blue parts drops the alpha. For example,
        // 0x80FF0000 becomes 0xFFFF0000, so the circles are opaque.
        int numpadColor = Color.rgb(Color.red(drawableColor), Color.green(drawableColor), Color.blue(drawableColor));

        // The circles start invisible and only appear with the first digit; they are added before
        // the numpad so they sit above it.
        this.pinInputIcons = new PinInputIcons(mainAct, numpadColor, this);
        this.pinInputIcons.setVisibility(View.INVISIBLE);
        screenItemsContainer.addView(this.pinInputIcons);
        this.setupPinNumbers();

        // Header setting new PIN
        if( this.isSettingNew && this.header != null ){
            // In set-new mode the header shows the new-PIN prompt instead of the screen data text.
            this.header.setText(newPinMessage());
        }

        this.setupAccessibility();

    }

    /**
     * Moving focus down from the logout button jumps to the logo, when both views exist.
     */
    public void setupAccessibility() {
        if((logoutButton != null) && (logoutButton.view != null) && (logoField != null) && (logoField.view != null)) {
            logoutButton.view.setNextFocusDownId(logoField.view.getId());
        }
    }

    private boolean isAuthenticatingPin()
    {
        // Only this screen name counts as authenticating; it selects the logo over the header in
        // setupScreenWithData.
        return (screenData.name.equals("AuthorizationPinScreen"));
    }

    /** Centers the logout label horizontally inside its container. */
    private void centerLogout()
    {
        // Runs only when both logout fields produced views; the parent is centred only if it
        // carries the container tag and is a RelativeLayout.
        if(this.fields.containsKey("logoutLabel") && this.fields.containsKey("logOutButton"))
        {
            View logoutView = this.fields.get("logoutLabel");

            if(ApiInstance.isAutomatedTesting && logoutView != null) {
                // Test runs get a fixed description so automation can find the label.
                logoutView.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Log Out"));
            }

            View relativeLayout = (View)logoutView.getParent();
            if(relativeLayout.getTag(R.id.container_key) != null && relativeLayout instanceof RelativeLayout)
            {
                ((RelativeLayout)relativeLayout).setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    /**
     * Inflates the numpad, collects the ten digit buttons, colours the keys and wires them to the
     * shared listener. It also decides whether the fingerprint key or its placeholder stays in the
     * row.
     */
    private void setupPinNumbers(){

        // Because attachToRoot is true, inflate returns screenItemsContainer itself, so the
        // lookups below and the colouring walk at 628 search that whole container.
        ViewGroup pinNumpadContainer = (ViewGroup)mainAct.getLayoutInflater().inflate(R.layout.gardafen_pin_numpad, screenItemsContainer, true);

        pinNumpad = (ViewGroup) pinNumpadContainer.findViewById(R.id.pin_numpad);
        // List order matches digits 0 to 9, so index k holds the button for digit k.
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_0));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_1));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_2));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_3));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_4));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_5));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_6));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_7));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_8));
        pinButtons.add( (Button) pinNumpadContainer.findViewById(R.id.pin_numpad_9));

        // Keys use the bar colour, or white when it is empty or "clear".
        int color = ColorUtils.colorForColorString(activity, pinColor());
        setPinPadButtonsColor(pinNumpadContainer, color);

        backButton = (ImageButton)pinNumpadContainer.findViewById(R.id.pin_numpad_back);
        backButton.setOnClickListener(pinButtonsListener);
        backButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Delete button.")
        + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));

        fingerprintButton = (ImageButton)pinNumpadContainer.findViewById(R.id.pin_numpad_fingerprint);
        fingerPrintButtonPlaceholder = pinNumpadContainer.findViewById(R.id.pin_numpad_fingerprint_placeholder);

        ViewGroup fingerprintParent = (ViewGroup)fingerprintButton.getParent();

        // The fingerprint key stays only when fingerprint login is usable and this is not
        // first-time setup, and then its placeholder is removed. Otherwise the key is removed and
        // the placeholder keeps the slot.
        if( this.checkFingerprint() && !this.setupScreen() ){
            fingerprintParent.removeView(fingerPrintButtonPlaceholder);
            fingerprintButton.setOnClickListener(pinButtonsListener);
            fingerprintButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Fingerprint button.")
            + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
        }else{
            fingerprintParent.removeView(fingerprintButton);
        }

        for( Button b : pinButtons ){
            setPinButtonTextSize(b);
            b.setOnClickListener(pinButtonsListener);
            // Automated tests get stable descriptions such as "pin_5"; everyone else gets a
            // localized spoken label.
            if( ApiInstance.isAutomatedTesting ) {
                b.setContentDescription("pin_" + b.getText());
            }else{
                b.setContentDescription(ApiInstance.activityHelper.getLocalizedString("%s button.", b.getText())
                + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
            }
        }

    }

    /**
     * Sizes digits drawn by PinButtonDrawable. For example, 47.5 scaled units at scaledDensity 3
     * gives 142.5 pixels; other backgrounds are left untouched.
     */
    private void setPinButtonTextSize(Button button){
        PinButtonDrawable background;
        if( button.getBackground() instanceof PinButtonDrawable ){
            background = (PinButtonDrawable)button.getBackground();
            background.setTextSize(ApiInstance.scaledDensity * this.buttonTextSize);
        }
    }

    /**
     * Walks the view tree depth first. Plain Buttons get a drawable that draws their text, and
     * ImageButtons get one without text plus a colour filter; ImageButton does not extend Button,
     * so the two cases never overlap.
     */
    private void setPinPadButtonsColor(ViewGroup npContainer, int color) {

        for(int k = 0; k < npContainer.getChildCount(); k++) {

            View view = npContainer.getChildAt(k);
            if(view instanceof ViewGroup) {

                setPinPadButtonsColor( (ViewGroup)(view), color);

            } else {

                if(view instanceof Button) {

                    String text = ((Button)view).getText().toString();

                    view.setBackground(new PinButtonDrawable(activity, color, text));

                } else if(view instanceof ImageButton) {

                        view.setBackground(new PinButtonDrawable(activity, color, false));
                        ((ImageButton)view).setColorFilter(color);

                }

            }

        }

    }

    /**
     * Returns the screen's bar colour, with both "" and "clear" mapped to "white"; barColor must
     * not be null.
     */
    private String pinColor(){

        if(!this.screenData.barColor.isEmpty()) {

            if(this.screenData.barColor.equals("clear")){
                return "white";
            }
            return this.screenData.barColor;

        }
        return "white";

    }

    /**
     * Cross-fades over 250 ms: one animator runs from 1 to 0, the circles take the fraction (0 to
     * 1) and the instructions take the value (1 to 0). Halfway through, both are at 0.5.
     */
    private void showPinIcons(){

        pinInputIcons.setVisibility(View.VISIBLE);

        // Cancelling the other fade first stops two animators from writing the same alphas at
        // once.
        if(pinCirclesAnim != null && pinCirclesAnim.isRunning()){
            pinCirclesAnim.cancel();
        }

        // A one-element array lets the listeners record a cancel for this animator only, since a
        // cancelled ValueAnimator also reports onAnimationEnd.
        final boolean[] cancelled = {false};
        pinCirclesAnim = ValueAnimator.ofFloat(1, 0);
        pinCirclesAnim.setDuration(250);
        pinCirclesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pinInputIcons.setAlpha( animation.getAnimatedFraction() );

                if(PinScreenViewController.this.pinInstructionsField != null ){

                    View instructions = PinScreenViewController.this.pinInstructionsField.view;

                    if( instructions != null ){
                        instructions.setAlpha((float) animation.getAnimatedValue());
                    }
                }

            }
        });
        pinCirclesAnim.start();
        pinCirclesAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade must not hide the instructions the newer fade is now showing.
                if(cancelled[0]){
                    return; // dont do anything if this anim was cancelled
                }

                if(PinScreenViewController.this.pinInstructionsField != null) {
                    View instructions = PinScreenViewController.this.pinInstructionsField.view;
                    if( instructions != null ) {
                        // INVISIBLE keeps the instructions' layout space, so the circles drawn
                        // over that slot do not shift the numpad.
                        instructions.setVisibility(View.INVISIBLE);
                    }
                }
                pinInputIcons.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * Reverse of showPinIcons: the instructions are made visible first so their fade-in can be
     * seen, and the circles fade from 1 to 0.
     */
    private void hidePinIcons() {

        if(PinScreenViewController.this.pinInstructionsField != null ){
            View instructions = PinScreenViewController.this.pinInstructionsField.view;
            if( instructions != null ){
                instructions.setVisibility(View.VISIBLE);
            }
        }

        if(pinCirclesAnim != null && pinCirclesAnim.isRunning()){
            pinCirclesAnim.cancel();
        }

        final boolean[] cancelled = {false};
        pinCirclesAnim = ValueAnimator.ofFloat(1, 0);
        pinCirclesAnim.setDuration(250);
        pinCirclesAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if(PinScreenViewController.this.pinInstructionsField != null ){
                    View instructions = PinScreenViewController.this.pinInstructionsField.view;
                    if( instructions != null ){
                        instructions.setAlpha(animation.getAnimatedFraction());
                    }
                }
                pinInputIcons.setAlpha((float) animation.getAnimatedValue());

            }
        });
        pinCirclesAnim.start();
        pinCirclesAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(cancelled[0]){
                    return; // dont do anything if this anim was cancelled
                }
                // Hiding the circles and resetting the instructions to full alpha only at the end
                // leaves the layout as it was before the first digit.
                pinInputIcons.setVisibility(View.INVISIBLE);

                if(PinScreenViewController.this.pinInstructionsField != null ){
                    View instructions = PinScreenViewController.this.pinInstructionsField.view;
                    if( instructions != null ){
                        instructions.setAlpha(1);
                        instructions.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * Starts a 250 ms header alpha fade and returns it so callers can attach an end listener.
     * Callers run 1 to 0, change the text in onAnimationEnd, then run 0 to 1, so the text swaps
     * while the header is invisible.
     */
    private ValueAnimator doHeaderAnim(float fromAlpha, float toAlpha) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(PinScreenViewController.this.header != null ){
                    PinScreenViewController.this.header.setAlpha( (float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * Works out attempts left by mode. In a settings flow it is 10 minus the in-memory count, so 3
     * misses leave 7. In setup it is fixed at 1, so it never reaches 0. In verify mode the saved
     * wrongPinAttempts is raised first, so a stored 9 becomes 10 and leaves 0.
     */
    private void requestUserToTryAgain() {

        int attemptsLeft;

        if( this.isFromPinSettings() ){ // Asking pin number to change PIN or confirming the new number, just a few attemps before logout
            this.pinAttempts++;
            attemptsLeft = this.maximumAttempts - this.pinAttempts;
        }else if( this.setupScreen() ){  // Confirmation pin number
            attemptsLeft = 1;
        }else{ // verifying PIN number, this can bring logout
            ApiInstance.data.currentUser();
            ApiInstance.currentUser.wrongPinAttempts++;
            ApiInstance.data.saveUser(ApiInstance.currentUser);
            attemptsLeft = this.maximumAttempts - ApiInstance.currentUser.wrongPinAttempts;
        }

        // Blocked until the header swap below finishes, or cleared at once in verify mode.
        this.blockPinPad = true; // Animation sequence

        shakePinIcons();

        // Both buffers are emptied, so a retry always starts from the first entry.
        pinNumber.setLength(0);
        pinConfirmationNumber.setLength(0);

        pinInputIcons.clearCircles();

        // We need to show the alert first, then hide everything else
        if( attemptsLeft == 0 ){
            // The alert is shown, the saved counter is reset to 0 and the user is logged out
            // without a confirmation dialog.
            showLoggedOutAlert();
            ApiInstance.data.currentUser();
            User user = ApiInstance.currentUser;
            if( user != null ){
                user.wrongPinAttempts = 0;
                ApiInstance.data.saveUser(ApiInstance.currentUser);
            }
            logOutPressed(false);
            return;
        }

        // Setup and set-new flows restart visibly: circles fade out and the header and
        // instructions switch to try-again text. Verify mode keeps the prompt and only reopens the
        // pad.
        if( this.setupScreen() || this.isSettingNew ){ // going to a new screen, setting pin or checking and entering the new one

            hidePinIcons();
            this.doHeaderAnim(1, 0).addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(PinScreenViewController.this.header != null ){
                        PinScreenViewController.this.header.setText(
                            PinScreenViewController.this.tryAgainMessage()
                        );
                        PinScreenViewController.this.pinInputIcons.announceForAccessibility(PinScreenViewController.this.tryAgainMessage());
                    }
                    PinScreenViewController.this.pinInputIcons.clearCircles();

                    if(PinScreenViewController.this.pinInstructionsField != null) {
                        View instructions = PinScreenViewController.this.pinInstructionsField.view;
                        if( instructions != null && instructions instanceof FormTextLabelTextView) {
                            if( instructions.getHeight() != 0 ) { // Keep the same height, if statement is really needed
                                // Fixing the height keeps the layout from jumping when the longer
                                // try-again text is set.
                                PinScreenViewController.this.pinInstructionsField.view.getLayoutParams().height = PinScreenViewController.this.pinInstructionsField.view.getHeight();
                            }
                            ((FormTextLabelTextView) PinScreenViewController.this.pinInstructionsField.view).setText(PinScreenViewController.this.tryAgainDescription());
                        }
                    }

                    PinScreenViewController.this.doHeaderAnim(0, 1);
                    PinScreenViewController.this.blockPinPad = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        }else{
            // In verify mode the pad reopens straight away while the shake is still playing.
            this.blockPinPad = false;
        }

    }

    /**
     * Single Okay button coloured from the top controller's bar colour, with "lightBlue" used when
     * that colour is empty or "white".
     */
    public void showLoggedOutAlert() {

        ArrayList<Field> fields = new ArrayList<>();
        Field field = new Field();
        field.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        field.color = this.navigationController.getTopController().screenData.barColor;
        if(field.color.isEmpty() || field.color.equals("white"))
            field.color = "lightBlue";
        field.image = "icn-ok";
        field.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                mainAct.dismissAlertView(true);
            }
        };
        fields.add(field);
        mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Too many tries"), null, ApiInstance.activityHelper.getLocalizedString("You've been logged out for security reasons"), null, fields, false, null);

    }

    /**
     * Shakes the circles and tells screen-reader users the PIN was wrong.
     */
    private void shakePinIcons(){
        Animation shakeAnimation = AnimationUtils.loadAnimation(this.mainAct, R.anim.gardafen_shake);
        pinInputIcons.startAnimation(shakeAnimation);
        pinInputIcons.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("PIN Incorrect. Please try again."));
    }

    /**
     * Stores the first entry as the user's PIN and saves it, then continues once migrateToDbAsync
     * reports completion. Nothing happens when there is no current user.
     */
    private void savePinNumber() {
        ApiInstance.data.currentUser();
        User currentUser = ApiInstance.currentUser;
        if( currentUser != null ){
            currentUser.pin = pinNumber.toString();
            ApiInstance.data.saveUser(ApiInstance.currentUser);
            ApiInstance.dataManager.migrateToDbAsync(new DataManager.OnCompleteListener() {
                @Override
                public void complete() {
                    // Posting to the main handler runs the UI steps on that handler's thread,
                    // whichever thread calls complete.
                    mainAct.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Set-new mode closes the screen; first-time setup offers fingerprint
                            // login on API 23 and up and otherwise continues the flow.
                            if( PinScreenViewController.this.isSettingNew ){
                                PinScreenViewController.this.dissmissPinScreenSuccessfully();
                            }else{
                                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                                    PinScreenViewController.this.askToActivateFingerprintSI();
                                } else{
                                    PinScreenViewController.this.screenActionRequested(); // proceed with flow
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {

        int betweenGap, sideGap, buttonWidth, buttonHeight;
        ViewGroup.MarginLayoutParams pinNumpadMargins = (ViewGroup.MarginLayoutParams)this.pinNumpad.getLayoutParams();

        if( h / ApiInstance.density > 670 && w / ApiInstance.density > 420 ){ // Large screens

            if( this.pinInstructionsField != null && this.pinInstructionsField.view != null ){
                ((ViewGroup.MarginLayoutParams)this.pinInstructionsField.view.getLayoutParams()).topMargin = Math.round(ApiInstance.density * 20);
            }
            pinNumpadMargins.bottomMargin = Math.round(ApiInstance.density * 0);
            buttonHeight = buttonWidth = Math.round(ApiInstance.density * 85);
            this.buttonTextSize = 47.5f;
            betweenGap = Math.round(ApiInstance.density * 24);
            sideGap = Math.round(ApiInstance.density * 37);
            backButton.setImageResource(R.drawable.icn_pin_back_blue_xl);
            fingerprintButton.setImageResource(R.drawable.icn_touchid_xl);
            pinInputIcons.setSizeXL();

        }else{

            if( this.pinInstructionsField != null && this.pinInstructionsField.view != null ){
                ((ViewGroup.MarginLayoutParams)this.pinInstructionsField.view.getLayoutParams()).topMargin = Math.round(ApiInstance.density * 20);
            }
            pinNumpadMargins.bottomMargin = Math.round(ApiInstance.density * 8);

            // The key size follows the height in dp, clamped to 45 to 72. For example, h=1920 px
            // at density 3 gives 72.3, clamped to 72 dp (216 px); text 72/1.85 ≈ 38.9; row gap
            // 72/4.25·3 ≈ 51 px; side gap 72/2.75·3 ≈ 79 px.
            float buttonDimens = h / 8.85f / ApiInstance.density;
            buttonDimens = buttonDimens > 72.0f ? 72.0f : ( buttonDimens < 45.0f ? 45.0f : buttonDimens);

            buttonWidth = buttonHeight = Math.round(ApiInstance.density * buttonDimens);

            this.buttonTextSize = buttonDimens / 1.85f;

            betweenGap = Math.round( ApiInstance.density * (buttonDimens / 4.25f) );
            sideGap = Math.round( ApiInstance.density * (buttonDimens / 2.75f) );

            backButton.setImageResource(R.drawable.icn_pin_back_blue);
            fingerprintButton.setImageResource(R.drawable.icn_touchid);
            pinInputIcons.setSizeNormal();

        }

        // Total height of the content in pixels: logo, header, instructions plus a 12 dp gap, four
        // key rows with three gaps, numpad margins, the logout views, footer padding and the skip
        // link.
        int portraitY = 0;

        if( this.logoField != null && this.logoField.view != null ){
            portraitY += Misc.getVerticalSpaceForView(this.logoField.view);
        }
        if( this.headerField != null && this.headerField.view != null ){
            portraitY += Misc.getVerticalSpaceForView(this.headerField.view);
        }
        if( this.pinInstructionsField != null && this.pinInstructionsField.view != null ){
            int icnTopMargin = Math.round(ApiInstance.density * 12);
            portraitY += Misc.getVerticalSpaceForView(this.pinInstructionsField.view);

            ViewGroup.MarginLayoutParams pinCirclesMargins = (ViewGroup.MarginLayoutParams)this.pinInputIcons.getLayoutParams();
            // A negative top margin equal to the circles' own height pulls them up over the
            // instructions' slot, so the two share one place and cross-fade there.
            pinCirclesMargins.topMargin = -this.pinInputIcons.getMeasuredHeight();
            pinCirclesMargins.bottomMargin = icnTopMargin;

            portraitY += icnTopMargin;
        }

        portraitY += buttonHeight * 4;
        portraitY += betweenGap * 3; // Between gap
        portraitY += pinNumpadMargins.topMargin;
        portraitY += pinNumpadMargins.bottomMargin;

        if( this.logoutLabelField != null ){
            portraitY += Misc.getVerticalSpaceForView(this.logoutLabelField.view);
        }

        if( this.logoutButton != null && this.logoutButton.view != null){
            portraitY += Misc.getVerticalSpaceForView(this.logoutButton.view);
        }

        portraitY += this.footerItemsContainer.getPaddingTop();
        portraitY += this.footerItemsContainer.getPaddingBottom();

        if( this.skipLink != null && this.skipLink.view != null ){
            portraitY += Misc.getVerticalSpaceForView(this.skipLink.view);
        }

        // Every numpad child must be a TableRow. Rows after the first get the row gap above them,
        // and every key but the last in a row gets the side gap to its right.
        for(int j = 0; j < pinNumpad.getChildCount(); j++){
            TableRow row = (TableRow)pinNumpad.getChildAt(j);
            if(j != 0) {
                ((TableLayout.LayoutParams)row.getLayoutParams()).topMargin = betweenGap;
            }
            for(int k = 0; k < row.getChildCount(); k++){
                View item = row.getChildAt(k);
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)item.getLayoutParams();
                if(k < row.getChildCount()-1)
                    margins.rightMargin = sideGap;
                margins.width = buttonWidth;
                margins.height = buttonHeight;

                if( item instanceof Button ){
                    this.setPinButtonTextSize((Button)(item));
                }
            }
        }

        // Held in an array so the posted lambda can read a value set after its declaration.
        int[] verticalMargin = {0};

        // If the content fits, half the spare height becomes top padding, which centres it. For
        // example, h=2000 and portraitY=1600 give 200 px. Otherwise the view scrolls so the bottom
        // shows, less 7.5 dp.
        if( h > portraitY ){

            float space = h - portraitY;
            float margin = space / 2;

            verticalMargin[0] = Math.round(margin);

        }else{
            this.rootScrollView.scrollTo(0, portraitY - h - Math.round(ApiInstance.density * 7.5f) );
        }

        // The new numpad params and padding are applied in a later message on the handler rather
        // than inside the size callback.
        activity.getHandler().post(() -> {
            pinNumpad.setLayoutParams(pinNumpadMargins);
            screenItemsContainer.setPadding(0, verticalMargin[0], 0, 0);
        });

    }

    @SuppressLint("NewApi")
    private void askToActivateFingerprintSI(){

        KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);
        if( Misc.canUseFingerprintSI(activity) && keyguardManager.isKeyguardSecure() ){
            showEnableFingerPrintDialog();
        }else{
            screenActionRequested(); // proceed with flow
        }

    }

    /**
     * Non-cancellable yes/no dialog. Yes turns the user's fingerprint flag on and saves it; both
     * answers continue the flow.
     */
    private void showEnableFingerPrintDialog(){

        Dialog enableLoginWithFPDialog = new Dialog(activity,R.style.dialog);
        enableLoginWithFPDialog.setCancelable(false);
        enableLoginWithFPDialog.setCanceledOnTouchOutside(false);
        enableLoginWithFPDialog.setContentView(R.layout.gardafen_dialog_fingerprintsi);
        enableLoginWithFPDialog.show();

        TextView yes = (TextView) enableLoginWithFPDialog.findViewById(R.id.gardafen_dialog_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableLoginWithFPDialog.dismiss();
                User user = ApiInstance.data.currentUser();
                if(user != null){
                    user.setFingerprintSI(true);
                    user.save();
                }
                PinScreenViewController.this.screenActionRequested(); // proceed with flow
            }
        });

        TextView no = (TextView) enableLoginWithFPDialog.findViewById(R.id.gardafen_dialog_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableLoginWithFPDialog.dismiss();
                PinScreenViewController.this.screenActionRequested(); // proceed with flow
            }
        });

    }

    @Override
    public void onActivityPaused() {
        // Leaving the activity stops any scan and closes the dialog; whether the PIN placeholder
        // comes back depends on MainActivity.isMainActResumed.
        dismissFingerprintPrompt();
    }

    // Dismiss fingerprint prompt fixing flow for all the posible callbacks
    public void dismissFingerprintPrompt(){

        // Stopping the scan and closing the dialog happen even when the activity is not resumed;
        // only the placeholder restore is skipped.
        if( mFingerprintUiHelper != null ){
            mFingerprintUiHelper.stopListening();
        }

        if( fingerprintDialog != null ){
            fingerprintDialog.dismiss();
        }

        if(!MainActivity.isMainActResumed){
            return;
        }

        // Bring the PIN screen placeholder back to front
        mainAct.pinPromptShowing = true;
        // The placeholder is raised, made opaque and marked as showing, and user interaction is
        // turned back on, so the PIN pad can take input again.
        mainAct.pinScreenPlaceholder.setVisibility(View.VISIBLE);
        mainAct.pinScreenPlaceholder.setAlpha(1);
        mainAct.pinScreenPlaceholder.bringToFront();
        ApiInstance.userInteractionEnabled = true;

    }

    @Override
    public void onStartPushTransition() {
        if(this.isFromPinSettings()){ // PIN settings
            ViewParent parent = this.fingerprintButton.getParent();
            if(parent != null){
                ViewGroup fPButtonContainer = (ViewGroup) parent;
                fPButtonContainer.removeView(this.fingerprintButton);
                fPButtonContainer.addView(this.fingerPrintButtonPlaceholder, 0);
            }
        }
    }

    @TargetApi(23)
    public void createKey(String keyName, boolean invalidatedByEnrollment) {
        try {

            mKeyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
                builder.setInvalidatedByBiometricEnrollment(invalidatedByEnrollment);
            }

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            // Checked key-store failures are rethrown unchecked, so promptFingerprint does not
            // continue past them.
            throw new RuntimeException(e);
        }

    }

    private void logOutPressed(boolean notify) {

        if( !notify ) { // From too many attemps

            mainAct.navigationController.hideModalScreen();
            mainAct.logOutUser(false);

        } else {

            if( this.screenData.delegate != null && this.screenData.delegate instanceof PinScreenActions ){
                String msg = null;
                User user = ApiInstance.data.currentUser();
                if(user != null && user.pin != null) {
                    // The warning is set only when the user has a PIN, with the fingerprint part
                    // appended when that login is on; otherwise the alert has no message.
                    msg = ApiInstance.activityHelper.getLocalizedString("Due to security reasons, logging out will reset your PIN");
                    if (user.getFingerprintSI())
                        msg += ApiInstance.activityHelper.getLocalizedString(" and deactivate fingerprint sign in");
                }
                ArrayList<Field> buttons = new ArrayList<>();
                Field button = new Field();
                button.title = ApiInstance.activityHelper.getLocalizedString("Log out");
                button.color = this.navigationController.getTopController().screenData.barColor;
                if(button.color.isEmpty() || button.color.equals("white"))
                    button.color = "lightBlue";
                button.clickActionListener = new ClickActionListener() {
                    @Override
                    public void onFieldClicked(Field field) {
                        PinScreenViewController.this.mainAct.dismissAlertView(true);
                        ((PinScreenActions)PinScreenViewController.this.screenData.delegate).pinScreenLogOutUser();
                    }
                };
                buttons.add(button);
                mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Are you sure?"), null,
                        msg,
                        mainAct.getResources().getString(android.R.string.cancel),
                        buttons, false, null);
            }
        }

    }

    private void dissmissPinScreenSuccessfully() {
        // The delegate is told about the success before the modal closes.
        if( this.screenData.delegate != null && this.screenData.delegate instanceof PinScreenActions ){
            ((PinScreenActions)this.screenData.delegate).pinScreenValidatedUser();
        }
        mainAct.navigationController.hideModalScreen();
    }

    @Override
    public void onStartPopTransition() {
        if( this.screenData.delegate != null && this.screenData.delegate instanceof PinScreenActions ){
            ((PinScreenActions)this.screenData.delegate).pinScreenCanceledByUser();
        }
    }

    @Override
    public void screenActionRequested() {
        mainAct.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PinScreenViewController.super.screenActionRequested();
            }
        }, ACTION_DELAY);
    }

    /**
     * Implemented by the screen data's delegate to learn whether the PIN was validated, cancelled
     * or ended in a logout request.
     */
    public interface PinScreenActions {
        void pinScreenValidatedUser();
        void pinScreenCanceledByUser();
        void pinScreenLogOutUser();
    }

    @Override
    public void onConfigurationChanged() {

        super.onConfigurationChanged();

        for(int j = 0; j < this.pinNumpad.getChildCount(); j++){
            TableRow row = (TableRow)(this.pinNumpad.getChildAt(j));
            for(int k = 0; k < row.getChildCount(); k++){
                View item = row.getChildAt(k);
                if( item instanceof Button ){
                    this.setPinButtonTextSize((Button)(item));
                }
            }
        }

    }

    /**
     * Read by the delete handler to announce how many digits remain.
     */
    public int getPinNumberLength() {
        return this.pinNumber.length();
    }

    public int getPinConfirmationNumberLength() {
        return this.pinConfirmationNumber.length();
    }
}
