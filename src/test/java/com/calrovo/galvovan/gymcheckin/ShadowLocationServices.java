/*
 * Under Robolectric, LocationServices.getFusedLocationProviderClient returns a dynamic proxy over
 * the platform LocationManager's GPS provider. Each proxy keeps its own map from a
 * LocationCallback to the LocationListener registered for it, so removal unregisters exactly that
 * listener. An update request also posts the provider's last known fix to the callback's looper,
 * so a location simulated before the request still reaches the app. Any method the switch does not
 * name throws UnsupportedOperationException.
 */
package com.calrovo.galvovan.gymcheckin;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The fused location client of a device without Play services (Robolectric's): the client hands on
 * the GPS provider of the platform's LocationManager, which the test feeds through Robolectric's
 * ShadowLocationManager. Only the calls the app makes are answered (location updates with a
 * callback, their removal, the last location).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
  @Implementation
  protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Per-client map; removing a callback that this client never registered finds nothing and does
    // nothing.
    Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    return (FusedLocationProviderClient) Proxy.newProxyInstance(
        FusedLocationProviderClient.class.getClassLoader(),
        new Class<?>[] {FusedLocationProviderClient.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "requestLocationUpdates": {
              // The callback and looper are read from the second and third arguments; the request
              // itself is ignored, and updates come on every change (0 ms, 0 m).
              LocationCallback callback = (LocationCallback) args[1];
              Looper looper = (Looper) args[2];
              LocationListener listener =
                  location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
              listeners.put(callback, listener);
              manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper);
              Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
              if (last != null) {
                new Handler(looper).post(() -> {
                  // The identity check drops the posted fix if the callback was removed before the
                  // handler ran.
                  if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(last);
                  }
                });
              }
              // An already completed task with a null result, so callers awaiting success proceed
              // at once.
              return Tasks.forResult(null);
            }
            case "removeLocationUpdates": {
              LocationListener listener = listeners.remove(args[0]);
              if (listener != null) {
                manager.removeUpdates(listener);
              }
              return Tasks.forResult(null);
            }
            case "getLastLocation":
              return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            case "toString":
              return "FusedLocationProviderClient(LocationManager)";
            case "hashCode":
              // Object methods are answered by identity, so the proxy behaves as a distinct key in
              // maps and sets.
              return System.identityHashCode(proxy);
            case "equals":
              return proxy == args[0];
            default:
              throw new UnsupportedOperationException(method.getName());
          }
        });
  }
}
