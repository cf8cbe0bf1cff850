// Stand-in for Google Fit's Session (com.google.android.gms.fitness.data): a stretch of time an app
// recorded (a sleep, a workout), with the app's package name.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {
    private final String appPackageName;
    private final long startMillis;
    private final long endMillis;

    Session(String appPackageName, long startMillis, long endMillis) {
        this.appPackageName = appPackageName;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
