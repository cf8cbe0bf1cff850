package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Plays the user's successful fingerprint for a prompt shown from the activity: the prompt's
 * callback gets the crypto object it was started with, as the device's sensor would return it.
 */
public final class BiometricTestAccess {
    private BiometricTestAccess() {
    }

    public static void succeed(FragmentActivity activity) {
        BiometricViewModel viewModel = new ViewModelProvider(activity).get(BiometricViewModel.class);
        viewModel.getClientCallback().onAuthenticationSucceeded(
                new BiometricPrompt.AuthenticationResult(viewModel.getCryptoObject(), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
    }
}
