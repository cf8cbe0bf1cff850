package com.gardafen.members.sdk.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.utils.Misc;

import java.util.ArrayList;

/**
 * This represents the container view where users enter text during a chat session. Note that, as long as
 * permissions have been granted for microphone recording, it also supports speech recognition.
 */
public class ChatPrompt extends FrameLayout {

    /**
     * Main activity to use permission methods from to request permission when media button is pressed.
     */
    private MainActivity mainAct;

    /**
     * Custom edit text view.
     */
    private ChatPromptEditText editText;

    /**
     * Localized once per instance; the mirror is reset to this text after each speech session
     * ends.
     */
    private String SPEECH_INPUT_PROMPT = ApiInstance.activityHelper.getLocalizedString("Say your message...");

    /**
     * This view shows visible text related to input from the microphone, without having to affect
     * the state of the editText. It is a textview overlapping the editText but it acts like an EditText.
     */
    private TextView speechInputMirror;

    /**
     * Enlarges the size of the microphone button so that it cna display a shade around it when speaking.
     */
    private MicIndicator micIndicator;

    /**
     * Layout params for the edit text view.
     */
    private FrameLayout.LayoutParams editTextLayoutParams;

    /**
     * Used to animate between the new states (editm micIndicator).
     */
    private ValueAnimator valueAnimator;

    /**
     * Controller for current chat view.
     */
    private ChatViewController chatVC;

    /**
     * Custom created icon that can display either the paper airplane icon or microphone icon.
     */
    private SendIcon submitButton;

    /**
     * Set the tap margin, side for the icon (it's easier to tap than the actual icon).
     */
    private int submitButtonMargin;

    /**
     * Indicates the size of submitButton.
     */
    private int submitButtonSize;

    /**
     * Layout params for the {@link #submitButton} button.
     */
    private FrameLayout.LayoutParams submitButtonLayoutParams;

    /**
     * Speech recgonition that allows to translate speech input from mic into text.
     */
    private SpeechRecognizer speechRecognizer;

    /**
     * Animation state flag, cleared when a field transition ends.
     */
    private boolean isAnimating;

    /**
     * Runnable to trigger after a speech result has been submitted.
     */
    private Runnable onMicEnabledRunnable;

    /**
     * Flag to indicate if speechRecognition is active.
     */
    private boolean speechRecognizerActive;

    /**
     * Used to trigger UI actions when the input field is submitted.
     */
    private OnSubmitListener submitListener;

    /**
     * Proivde a callback to listen for submission of edit text or speech responses.
     */
    public interface OnSubmitListener {
        void onSubmit(String response);
    }

    /**
     * Primary constructor.
     * @param activity Main activity use to present UI.
     * @param placeHolder Placeholder to show inside edit text when it's emptied out.
     * @param cVC View controller related to current chat session.
     */
    public ChatPrompt(MainActivity activity, String placeHolder, ChatViewController cVC) {
        super(activity);

        this.mainAct = activity;
        this.chatVC = cVC;

        addView(ChatViewController.getSeparatorView(activity));

        // At density 2 these are 50 px and 10 px. setSubmitButton, setMicIndicator and
        // setTouchArea all read them, so they must be set before those run.
        submitButtonSize = Math.round(ApiInstance.density * 25);
        submitButtonMargin = Math.round(ApiInstance.density * 5);

        // Editable input field
        editText = new ChatPromptEditText(activity, placeHolder);
        addView(editText);
        // The watcher switches the button between mic and send mode as the text changes.
        editText.addTextChangedListener(textWatcher);

        int fieldVerticalMargins = Math.round(ApiInstance.density * 8);
        int fieldSideMargins = Math.round(ApiInstance.density * 14);


        // setSubmitButton, setMicIndicator and setTouchArea derive their margins from these
        // params, so they must be assigned before those calls.
        editTextLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.bottomMargin = fieldVerticalMargins;
        editTextLayoutParams.topMargin = fieldVerticalMargins;
        editTextLayoutParams.leftMargin = fieldSideMargins;
        editTextLayoutParams.rightMargin = fieldSideMargins;
        editText.setLayoutParams(editTextLayoutParams);

        // Children draw in the order they are added. The mirror sits over the edit text, the
        // button over both, and the touch area, added last, over everything.
        setSpeechInputMirror();
        setSubmitButton();
        setSpeechRecognizer();

        // Also setup intent here to recognize speech
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        // Partial results feed onPartialResults, which fills the mirror while the user speaks.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        submitButton.setOnClickListener(v -> {
            // Taps are ignored while listening, so a second session cannot be started over a
            // running one.
            if (speechRecognizerActive) {
                return;
            }
            if (submitButton.isInMicMode()) {
                // The start runnable runs only with permission. If a permission request is already
                // in progress, neither runnable runs and the tap does nothing.
                checkPermissions(() -> {
                    chatVC.stopTTS();
                    hideInputField();
                    speechRecognizer.startListening(speechRecognizerIntent);
                    speechRecognizerActive = true;
                    // The watcher is detached while listening and reattached in showInputField.
                    editText.removeTextChangedListener(textWatcher);

                    Misc.hideSoftKeyboard(mainAct);
                }, () -> mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Error") + ": " +
                        ApiInstance.activityHelper.getLocalizedString("Microphone permission denied")));
            } else {
                // Submit the message typed on the edit text field.
                submitListener.onSubmit(editText.getText().toString());
                // The field is cleared with the watcher detached, so the button stays in send mode
                // until the next edit.
                editText.removeTextChangedListener(textWatcher);
                editText.setText("");
                editText.addTextChangedListener(textWatcher);
            }
        });

        setTouchArea();
    }

    /**
     * Add a listener to be notified after a speech result has been submitted.
     * @param run Runnable to trigger after a speech result has been submitted.
     */
    public void setOnMicEnabledListener(Runnable run) {
        onMicEnabledRunnable = run;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (speechRecognizer == null) {
            setSpeechRecognizer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    private void setTouchArea() {
        // The hit area is a square of submitButtonSize + 2 * extraMargin. At density 2 that is 50
        // + 2 * (10 + 16) = 102 px, against the 50 px button.
        View touchArea = new TouchArea(mainAct);

        int extraMargin = submitButtonMargin + editTextLayoutParams.bottomMargin;

        FrameLayout.LayoutParams tvLP = new FrameLayout.LayoutParams(submitButtonSize + 2*extraMargin, submitButtonSize + 2*extraMargin);
        tvLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        touchArea.setLayoutParams(tvLP);
        addView(touchArea);
    }

    /**
     * Custom view that sends any touch events on the microphone symbol of the {@link ChatPrompt#submitButton}
     * icon to the icon itself.
     */
    private class TouchArea extends View {

        public TouchArea(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch in the enlarged area is handled as if it landed on the button.
            return submitButton.onTouchEvent(event);
        }

    }

    // Show the element that indicates speech detection is working.
    private void setMicIndicator() {
        // A new indicator is created for each session and removed again in showInputField.
        micIndicator = new MicIndicator(mainAct, submitButton);
        int extraPadding = Math.round(ApiInstance.density * 15);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(submitButtonSize + 2 * extraPadding, submitButtonSize);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.bottomMargin = submitButtonMargin + editTextLayoutParams.bottomMargin;
        // The indicator is 15 dp wider than the button on each side. Pulling its right margin in
        // by the same amount keeps it horizontally centred on the button.
        lp.rightMargin = submitButtonLayoutParams.rightMargin - extraPadding;
        micIndicator.setLayoutParams(lp);
        addView(micIndicator);
    }

    // Setup the speech recognizer to provide callbacks and update UI and request
    // results when user stops talking.
    private void setSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mainAct);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // Input loudness drives the mic icon's scale.
                submitButton.setMicScale(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                // Both end-of-speech and error restore the input field, so showInputField can run
                // more than once for one session.
                showInputField();
            }

            @Override
            public void onError(int error) {
                showInputField();
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first hypothesis is submitted. A null or empty result list submits
                // nothing.
                if (text != null && text.size() > 0) {
                    String result = text.get(0);
                    submitListener.onSubmit(result);
                    // Must be set through setOnMicEnabledListener before a session returns
                    // results, or this throws.
                    onMicEnabledRunnable.run();
                }

                // The field is cleared whether or not anything was recognised.
                editText.setText("");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> text = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (text != null && text.size() > 0) {
                    // Each partial result replaces the mirror text. The edit text itself stays
                    // untouched.
                    speechInputMirror.setText(text.get(0));
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                // Do nothing
            }
        });
    }

    // Create a button that can show both the paper airplane for text submission or the microphone icon
    // for speech submission within the same button area.
    private void setSubmitButton() {
        submitButton = new SendIcon(mainAct, chatVC);
        submitButton.setContentDescription("chat_bot_send");

        submitButtonLayoutParams = new FrameLayout.LayoutParams(submitButtonSize, submitButtonSize);
        submitButtonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        submitButtonLayoutParams.bottomMargin = submitButtonMargin + editTextLayoutParams.bottomMargin;
        // The button sits 5 dp inside the edit text's bottom-right corner, inside the 50 dp end
        // padding that ChatPromptEditText reserves.
        submitButtonLayoutParams.rightMargin = submitButtonMargin + editTextLayoutParams.rightMargin;
        submitButton.setLayoutParams(submitButtonLayoutParams);
        addView(submitButton);
    }

    // Setup a new textview that will mimic the input changes during a speech submission event while
    // the original editText remains empty.
    private void setSpeechInputMirror() {
        speechInputMirror = new TextView(mainAct);
        speechInputMirror.setTextColor(Color.BLACK);
        speechInputMirror.setText(SPEECH_INPUT_PROMPT);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Math.round(ApiInstance.density * 15);
        lp.leftMargin = Math.round(ApiInstance.density * 27);
        // The 60 dp right margin keeps mirrored text clear of the button.
        lp.rightMargin = Math.round(ApiInstance.density * 60);
        lp.bottomMargin = Math.round(ApiInstance.density * 15);
        speechInputMirror.setLayoutParams(lp);
        addView(speechInputMirror);
        // The mirror stays invisible until hideInputField shows it.
        speechInputMirror.setVisibility(View.INVISIBLE);
    }

    /**
     * Check Mic permissions
     */
    @SuppressLint("NewApi")
    public boolean hasMicPermission() {
        // checkSelfPermission needs API 23. The only caller, checkPermissions, skips this call
        // below that level.
        return mainAct.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result callback acts only on results carrying this code.
     */
    private static final int MIC_PERMISSION_CODE = 28469;

    private void checkPermissions(Runnable run, Runnable run2) {
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permissions are granted already
            run.run();
        } else {
            // do we have all permissions yet?
            if (hasMicPermission()) {
                // yes
                run.run();
            } else {
                // no
                // Make sure that no other permission request is in progress.
                if (!mainAct.permissionRequestInProgress()) {
                    // Flag that a permission request is in progress and
                    // trigger permission dialog.
                    mainAct.doNotShowPinPrompt = true;
                    mainAct.permissionFlag = true;
                    mainAct.setOnRequestPermissionResultCallback((requestCode, permissions, grantResults) -> {
                        // Both flags are cleared on any permission result, whatever its request
                        // code.
                        mainAct.doNotShowPinPrompt = false;
                        mainAct.permissionFlag = false;
                        if (requestCode == MIC_PERMISSION_CODE) {
                            boolean granted = true;
                            for (int i : grantResults) {
                                // Permission counts as granted only if no entry in grantResults
                                // was denied.
                                if (i != PackageManager.PERMISSION_GRANTED) {
                                    granted = false;
                                }
                            }

                            if (granted) {
                                run.run();
                            } else {
                                run2.run();
                            }
                        }
                    });
                    mainAct.requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, MIC_PERMISSION_CODE);
                }
            }
        }
    }

    /**
     * Add a listener to trigger updates or response/user submissions after a message is submit.
     * @param listener listener for submission events.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    /**
     * Hide the editable text field and show a textview instead. This textview mimics any changes
     * that come about as a result of interpreting speech form the microphone.
     *
     * Also show an enlarged microphone icon that indicates that the user should keep taps microphone.
     */
    private void hideInputField() {
        // The running fade is cancelled so that two animators never write the alphas at once.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        // Show input click input mirror in place of editable field.
        speechInputMirror.setVisibility(VISIBLE);

        // Show enlarged microphone icon.
        setMicIndicator();
        // Dim original input field EditText and bright up mirror editable field.

        valueAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            float f = (float) (animation.getAnimatedValue());
            editText.setAlpha(f);
            speechInputMirror.setAlpha(1 - f);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The edit text becomes invisible when the fade ends or is cancelled. cancel()
                // also delivers onAnimationEnd.
                editText.setVisibility(INVISIBLE);
                isAnimating = false;
                valueAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // Hide microphone state and mic indicator and show the editable text field again.
    private void showInputField() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        // Clearing this flag lets mic taps start a new session.
        speechRecognizerActive = false;

        micIndicator.stopShadeAlphaAnim();

        // Reattach text watcher
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);

        valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // This must follow the cancel above: cancelling the hide animation runs its end callback,
        // which makes the edit text invisible.
        editText.setVisibility(View.VISIBLE);
        submitButton.resetMicScale();
        submitButton.setShadeAlpha(0);

        // The check guards against a second call for the same session, when the indicator is
        // already gone.
        if (indexOfChild(micIndicator) != -1) {
            removeView(micIndicator);
        }

        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            float f = (float) (animation.getAnimatedValue());
            editText.setAlpha(f);
            speechInputMirror.setAlpha(1 - f);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                valueAnimator = null;
                speechInputMirror.setVisibility(INVISIBLE);
                // Resetting the text means the next session opens with the prompt instead of the
                // last transcript.
                speechInputMirror.setText(SPEECH_INPUT_PROMPT);
                requestFocus();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text counts as empty and shows the mic.
            if (s.toString().trim().isEmpty()) {
                submitButton.setMicMode(true);
            } else {
                submitButton.setMicMode(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
