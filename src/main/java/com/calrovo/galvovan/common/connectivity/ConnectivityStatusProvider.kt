/*
 * Checks the active network's capabilities for internet access, and can suspend until the default
 * network becomes available. The waiting callback removes itself once it fires, or once the
 * waiting coroutine is cancelled.
 */
package com.calrovo.galvovan.common.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tells whether the device can reach the internet, and waits until it can.
 */
class ConnectivityStatusProvider(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isConnectivityAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        // Null capabilities, as for a network that has just gone, compare unequal to true and give
        // false.
        return connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * Returns at once when connected, else when the default network becomes available.
     */
    suspend fun awaitConnectivityAvailable() {
        if (isConnectivityAvailable()) return
        suspendCancellableCoroutine { continuation ->
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    connectivityManager.unregisterNetworkCallback(this)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            // If a default network already exists at registration, onAvailable fires right away,
            // so a connection made after the check above still resumes the caller.
            connectivityManager.registerDefaultNetworkCallback(callback)
            continuation.invokeOnCancellation { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }
}
