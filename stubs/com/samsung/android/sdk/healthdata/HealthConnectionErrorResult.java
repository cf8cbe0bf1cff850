// Stand-in for the Samsung Health Data SDK's HealthConnectionErrorResult: the error code a
// HealthDataStore reports to its ConnectionListener when connecting fails.
package com.samsung.android.sdk.healthdata;

public class HealthConnectionErrorResult {
    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
