/*
 * Drives a fingerprint prompt: it starts and stops a FingerprintManager authentication and, as its
 * callback, turns each result into icon and text changes plus a delayed call on the given
 * Callback. startListening must be called to begin. stopListening cancels through the shared
 * CancellationSignal and marks that cancel as its own, so the error it causes is ignored. Error
 * and help messages are shown for a while and then reset to the idle hint by
 * mResetErrorTextRunnable after 1600 ms, and outcomes reach the Callback after a short delay so
 * the user first sees the new icon.
 */
package com.gardafen.members.sdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    /**
     * Created fresh by each startListening and cleared by stopListening; null means no
     * authentication is running.
     */
    private CancellationSignal mCancellationSignal;

    /**
     * Counts unrecognised fingers; it only grows, so failures also carry over between
     * startListening calls.
     */
    private int failedAttemptsCount;

    /**
     * Set just before the helper cancels itself, so onAuthenticationError can tell that cancel
     * apart from a real error.
     */
    private boolean mSelfCancelled;

    /**
     * Restores the idle hint text, its content description and the default icon after an error or
     * help message.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorTextView.setTextColor(0x42000000);
            mErrorTextView.setText(ApiInstance.activityHelper.getLocalizedString("Touch sensor"));
            mErrorTextView.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Touch fingerprint sensor to sign in"));
            mIcon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
            ImageView icon, TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mErrorTextView.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Touch fingerprint sensor to sign in"));
        mCallback = callback;
    }

    @SuppressLint("MissingPermission")
    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    @SuppressLint("MissingPermission")
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // With no hardware or no enrolled fingerprint this returns without starting anything.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // Errors caused by stopListening are ignored; any other error is shown, and after 1600 ms
        // both onError and onTooManyAttempts are called.
        if (!mSelfCancelled) {
            showError(errString);
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError();
                }
            }, 1600);
            mErrorTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onTooManyAttempts();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        failedAttemptsCount++;
        // Trips on the third failure: failures 1 and 2 show the message with a retry hint, while
        // failure 3 and later show it alone and post onTooManyAttempts after 1600 ms.
        if(failedAttemptsCount > 2 && mCallback != null) {
            mErrorTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onTooManyAttempts();
                }
            }, 1600);
            showError(ApiInstance.activityHelper.getLocalizedString("Fingerprint not recognized."));
        } else {
            showError(ApiInstance.activityHelper.getLocalizedString("Fingerprint not recognized.") + " " + ApiInstance.activityHelper.getLocalizedString("Try again."));
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The pending reset is removed so it cannot overwrite the success message; onAuthenticated
        // follows after 1000 ms.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mErrorTextView.setTextColor(0xFF009688);
        mErrorTextView.setText(
                ApiInstance.activityHelper.getLocalizedString("Fingerprint recognized"));
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, 1000);
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
        mErrorTextView.setContentDescription(error + " Touch fingerprint sensor to sign in");
        mErrorTextView.setTextColor(0xFFF4511E);
        // Removing before reposting restarts the timer, so the hint comes back 1600 ms after the
        // latest message rather than the first.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, 1600);
        // The focus event makes accessibility services read the new message.
        mErrorTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public interface Callback {

        void onAuthenticated();

        void onError();

        /**
         * *should* be called when there are 3 authorization attempts failed
         */
        void onTooManyAttempts();
    }
}
