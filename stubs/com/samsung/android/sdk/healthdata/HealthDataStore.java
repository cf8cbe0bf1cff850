// Stand-in for the Samsung Health Data SDK's HealthDataStore: connectService reports onConnected to
// the listener at once, disconnectService reports onDisconnected. The store keeps the connection
// state and the permissions the user has granted through HealthPermissionManager. Samsung Health's
// own records (read through HealthDataResolver) are a small store of readings, as on a phone whose
// Samsung Health counted steps on the last three days: one daily step trend per day for all sources
// combined (source_type -2) and one for the phone alone (source_type 0), stamped at the day's UTC
// midnight as Samsung Health stamps its daily trends.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private static final String STEP_DAILY_TREND = "com.samsung.shealth.step_daily_trend";
    /** Records by data type, each a map of property to value. */
    private static final Map<String, List<Map<String, Object>>> RECORDS = new LinkedHashMap<>();

    static {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        int[] combined = {4321, 6540, 3105};
        List<Map<String, Object>> steps = new ArrayList<>();
        for (int day = 0; day < combined.length; day++) {
            long dayTime = today.minusDays(day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            steps.add(stepTrend(dayTime, -2, combined[day]));
            steps.add(stepTrend(dayTime, 0, combined[day] - 1000));
        }
        RECORDS.put(STEP_DAILY_TREND, steps);
    }

    private static Map<String, Object> stepTrend(long dayTime, int sourceType, int count) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("day_time", dayTime);
        record.put("source_type", sourceType);
        record.put("count", count);
        // About 0.75 m a step.
        record.put("distance", count * 0.75f);
        return record;
    }

    /** The stored records of a data type. */
    static List<Map<String, Object>> records(String dataType) {
        List<Map<String, Object>> list = RECORDS.get(dataType);
        return list == null ? Collections.<Map<String, Object>>emptyList() : list;
    }

    private final Context context;
    private final ConnectionListener listener;
    private boolean connected;
    private final Set<HealthPermissionManager.PermissionKey> granted = new HashSet<>();

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void connectService(long timeoutMillis) {
        synchronized (this) {
            connected = true;
        }
        if (listener != null) {
            listener.onConnected();
        }
    }

    public void disconnectService() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connected;
            connected = false;
        }
        if (wasConnected && listener != null) {
            listener.onDisconnected();
        }
    }

    synchronized void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("HealthDataStore is not connected");
        }
    }

    synchronized boolean isGranted(HealthPermissionManager.PermissionKey key) {
        return granted.contains(key);
    }

    synchronized void grant(Set<HealthPermissionManager.PermissionKey> keys) {
        granted.addAll(keys);
    }
}
