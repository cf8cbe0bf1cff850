// Stand-in for the Samsung Health Data SDK's HealthDataStore, as on a phone whose Samsung Health
// holds no data: connectService reports onConnected to the listener at once, disconnectService
// reports onDisconnected. The store keeps the connection state and the permissions the user has
// granted through HealthPermissionManager.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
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
