package com.gardafen.members.sdk.utils;

/**
 * Follows a field's validation on the server: started, finished (error null when the value is
 * valid), and the input changing meanwhile.
 */
public interface AsyncValidationListener {

    void onValidationStarted(long validationId, String value);

    void onValidationCompleted(long validationId, String error);

    void onInputChanged();
}
