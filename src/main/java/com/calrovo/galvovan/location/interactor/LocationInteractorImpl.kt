/*
 * Gets the device's current coordinates once, as a suspend call over the callback-based fused
 * location client. getUserLocation registers a LocationCallback and suspends until the first fix
 * arrives. When updates cannot be requested, or location is reported unavailable,
 * resumeLastLocation falls back to the last known location. Each path that completes the
 * continuation removes the callback, and so does cancellation. Every resume is guarded by
 * isActive, so the continuation is resumed once, and getCurrentCoordinates turns any failure into
 * null.
 */
package com.calrovo.galvovan.location.interactor

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.GeoCoordinates
import com.calrovo.galvovan.location.setting.client.LocationSettingsClient
import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.sharedpreferences.UserLocationPref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A [LocationInteractor] that gathers location updates using [FusedLocationProviderClient].
 */
class LocationInteractorImpl(
    private val context: Context,
    private val locationService: LocationService,
    private val locationSettingsClient: LocationSettingsClient,
    private val userLocationPref: UserLocationPref
) : LocationInteractor, Interactor {

    /**
     * Created on first access, so the client is obtained only when a location is first requested.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Asks for updates every 500 ms at balanced power accuracy; only the first delivered batch is
     * used before updates are removed.
     */
    private fun getLocationRequest() = LocationRequest.create()
        .setInterval(500)
        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

    /**
     * Any exception thrown while waiting becomes null, including the LocationException from the
     * fallbacks, which matches the interface contract.
     */
    override suspend fun getCurrentCoordinates() =
        withInteractorContext {
            try {
                getUserLocation().let {
                    GeoCoordinates(latitude = it.latitude, longitude = it.longitude)
                }
            } catch (e: Exception) {
                null
            }
        }

    @SuppressLint("MissingPermission")
    private suspend fun getUserLocation() =
        suspendCancellableCoroutine<Location> { continuation ->
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Guards against a second resume, which would throw, if a result arrives after
                    // another path or cancellation has already completed the continuation.
                    if (continuation.isActive) {
                        // Takes the first location in the batch; an empty batch fails with
                        // LOCATION_NOT_AVAILABLE instead of waiting for the next update.
                        locationResult.locations.getOrNull(0)?.run {
                            continuation.resume(this)
                        } ?: continuation.resumeWithException(
                            LocationException(LocationError.LOCATION_NOT_AVAILABLE)
                        )
                        stopUpdatingLocation(this)
                    }
                }

                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    // An available report is ignored and the fix is awaited in onLocationResult;
                    // only an unavailable report triggers the fallback.
                    if (continuation.isActive && !locationAvailability.isLocationAvailable) {
                        // The lookup completes asynchronously, so the continuation stays open
                        // until its task finishes, while updates are removed right away.
                        continuation.resumeLastLocation()
                        stopUpdatingLocation(this)
                    }
                }
            }

            continuation.invokeOnCancellation { stopUpdatingLocation(callback) }

            try {
                // Callbacks run on the calling thread's looper, or on the main looper when the
                // calling thread has none.
                fusedLocationProviderClient.requestLocationUpdates(
                    getLocationRequest(),
                    callback,
                    Looper.myLooper() ?: Looper.getMainLooper()
                )
            } catch (e: Exception) {
                if (continuation.isActive) {
                    // Passes the thrown exception along, so that if no last location is available
                    // the failure reports the real cause.
                    continuation.resumeLastLocation(e)
                    stopUpdatingLocation(callback)
                }
            }
        }

    /**
     * Resume the receiving continuation with the last location, as reported by
     * [fusedLocationProviderClient].
     *
     * Currently used on two occasions:
     *  - Requesting location updates fails
     *  - [Location Availability][LocationCallback.onLocationAvailability] returns false
     *
     * @param exception optional exception that can be used to provide a more informed status
     * instead of simply LOCATION_NOT_AVAILABLE.
     */
    private fun CancellableContinuation<Location>.resumeLastLocation(exception: Exception? = null) {

        // A SecurityException here becomes null, and the trailing elvis then fails at once with
        // the given exception or LOCATION_NOT_AVAILABLE.
        try {
            fusedLocationProviderClient.lastLocation
        } catch (e: SecurityException) {
            null
        }?.addOnCompleteListener {
            // Checked again here because the continuation may have been cancelled or resumed while
            // the task was pending.
            if (isActive) {
                if (it.isSuccessful) {
                    it.result?.run(::resume)
                        ?: resumeWithException(
                            exception
                                ?: LocationException(LocationError.LOCATION_NOT_AVAILABLE)
                        )
                } else {
                    // Failure cause in order of preference: the caller's exception, then the
                    // task's own exception, then LOCATION_NOT_AVAILABLE.
                    resumeWithException(
                        exception
                            ?: it.exception
                            ?: LocationException(LocationError.LOCATION_NOT_AVAILABLE)
                    )
                }
            }
        } ?: resumeWithException(
            exception
                ?: LocationException(LocationError.LOCATION_NOT_AVAILABLE)
        )
    }

    internal fun stopUpdatingLocation(callback: LocationCallback) {
        fusedLocationProviderClient.removeLocationUpdates(callback)
    }
}
