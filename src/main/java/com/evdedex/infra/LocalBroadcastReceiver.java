/*
 * Wraps a BroadcastReceiver registered with the app's LocalBroadcastManager for the actions
 * collected by Builder, forwarding each broadcast to an IOnReceive callback. build registers at
 * once, so a new instance is already listening. Each inner receiver adds itself to a static set on
 * register and removes itself on unregister, which lets unregisterAll detach every receiver still
 * registered. unregisterAll does not reset each wrapper's isRegistered flag.
 */
package com.evdedex.infra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A wrapper bean class for the BroadcastReceiver class
 * Contains the logic of registering and unregistering from a LocalBroadcastManager and instantiating an LPBroadcastReceiver object.
 */
public class LocalBroadcastReceiver {

    private final IntentFilter mIntentFilter;
    private final IOnReceive mReceiver;
    private final LPBroadcastReceiver mLocalBroadcastManager;
    private boolean isRegistered;
    /**
     * Shared by all instances and guarded by synchronizing on the set itself; it holds the inner
     * receivers that are currently registered.
     */
    private static final Set<LPBroadcastReceiver> registeredReceivers = new HashSet<>();

    /**
     * Performs unregister action for all LocalBroadcastReceiver that were instantiated and registered
     */
    public static void unregisterAll() {
        // Calls unregisterReceiver rather than unregister, and removes through the iterator,
        // because unregister removes from this same set and would break the iteration.
        synchronized (registeredReceivers) {
            Iterator<LPBroadcastReceiver> iterator = registeredReceivers.iterator();
            while (iterator.hasNext()) {
                LPBroadcastReceiver next = iterator.next();
                if (next != null) {
                    next.unregisterReceiver();
                }
                iterator.remove();
            }
        }
    }

    public interface IOnReceive {
        void onBroadcastReceived(Context context, Intent intent);
    }

    public void unregister() {
        isRegistered = false;
        mLocalBroadcastManager.unregister();
    }

    public void register() {
        isRegistered = true;
        mLocalBroadcastManager.register();
    }

    /**
     * The filter is the builder's own object, and registering in the constructor means the
     * callback can fire as soon as build returns.
     */
    private LocalBroadcastReceiver(Builder builder, IOnReceive receiver) {
        mIntentFilter = builder.mIntentFilter;
        mReceiver = receiver;
        mLocalBroadcastManager = new LPBroadcastReceiver();
        register();
    }

    public static class Builder {
        private IntentFilter mIntentFilter = new IntentFilter();

        public Builder addAction(String action) {
            mIntentFilter.addAction(action);
            return this;
        }

        public LocalBroadcastReceiver build(IOnReceive receiver) {
            return new LocalBroadcastReceiver(this, receiver);
        }
    }

    public class LPBroadcastReceiver extends BroadcastReceiver {
        /**
         * The manager is looked up from Infra.instance when the receiver is created, so
         * Infra.instance must be initialised before any wrapper is built.
         */
        private LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(Infra.instance.getApplicationContext());

        public void register() {
            synchronized (registeredReceivers) {
                registeredReceivers.add(this);
            }
            broadcastManager.registerReceiver(this, mIntentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mReceiver.onBroadcastReceived(context, intent);
        }

        public void unregister() {
            synchronized (registeredReceivers) {
                registeredReceivers.remove(this);
            }
            broadcastManager.unregisterReceiver(this);
        }

        void unregisterReceiver() {
            broadcastManager.unregisterReceiver(this);
        }
    }

    public boolean isRegistered() {
        return isRegistered;
    }
}
